package ro.dorralix.sfantulmunteathos;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int enter_from_left = 2130771996;
        public static int enter_from_right = 2130771997;
        public static int exit_to_left = 2130771998;
        public static int exit_to_right = 2130771999;
    }

    public static final class color {
        private color() {}

        public static int colorAccent = 2131034157;
        public static int colorPrimary = 2131034158;
        public static int colorPrimaryDark = 2131034159;
        public static int colorText = 2131034160;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int fab_margin = 2131099794;
        public static int nav_header_height = 2131100424;
        public static int nav_header_vertical_spacing = 2131100425;
    }

    public static final class drawable {
        private drawable() {}

        public static int black_background = 2131165305;
        public static int credit_card_black_48dp = 2131165333;
        public static int credit_card_white_48dp = 2131165334;
        public static int directions_bus_black_48dp = 2131165340;
        public static int directions_bus_white_48dp = 2131165341;
        public static int drawer_shadow = 2131165342;
        public static int facebook_black_48dp = 2131165343;
        public static int facebook_box = 2131165344;
        public static int facebook_white_48dp = 2131165345;
        public static int ic_access_time_black_48dp = 2131165348;
        public static int ic_access_time_white_48dp = 2131165349;
        public static int ic_assignment_black_48dp = 2131165351;
        public static int ic_assignment_white_48dp = 2131165352;
        public static int ic_directions_walk_black_48dp = 2131165355;
        public static int ic_directions_walk_white_48dp = 2131165356;
        public static int ic_drawer = 2131165357;
        public static int ic_facebook_box_black_48dp = 2131165358;
        public static int ic_facebook_box_white_48dp = 2131165359;
        public static int ic_fullscreen_black_48dp = 2131165360;
        public static int ic_fullscreen_white_48dp = 2131165361;
        public static int ic_import_contacts_black_48dp = 2131165362;
        public static int ic_import_contacts_white_48dp = 2131165363;
        public static int ic_info_black_48dp = 2131165364;
        public static int ic_info_white_48dp = 2131165365;
        public static int ic_lightbulb_outline_black_48dp = 2131165367;
        public static int ic_lightbulb_outline_white_48dp = 2131165368;
        public static int ic_location_city_black_48dp = 2131165369;
        public static int ic_map_black_48dp = 2131165373;
        public static int ic_menu_camera = 2131165374;
        public static int ic_menu_gallery = 2131165375;
        public static int ic_menu_manage = 2131165376;
        public static int ic_menu_send = 2131165377;
        public static int ic_menu_share = 2131165378;
        public static int ic_menu_slideshow = 2131165379;
        public static int ic_near_me_black_48dp = 2131165384;
        public static int ic_today_black_48dp = 2131165386;
        public static int ic_today_white_48dp = 2131165387;
        public static int ic_zoom_in_black_48dp = 2131165388;
        public static int ic_zoom_in_white_48dp = 2131165389;
        public static int ic_zoom_out_black_48dp = 2131165390;
        public static int ic_zoom_out_white_48dp = 2131165391;
        public static int side_nav_bar = 2131165463;
        public static int weathericon_01d = 2131165467;
        public static int weathericon_01n = 2131165468;
        public static int weathericon_02d = 2131165469;
        public static int weathericon_02n = 2131165470;
        public static int weathericon_03d = 2131165471;
        public static int weathericon_03n = 2131165472;
        public static int weathericon_04d = 2131165473;
        public static int weathericon_04n = 2131165474;
        public static int weathericon_09d = 2131165475;
        public static int weathericon_09n = 2131165476;
        public static int weathericon_10d = 2131165477;
        public static int weathericon_10n = 2131165478;
        public static int weathericon_11d = 2131165479;
        public static int weathericon_11n = 2131165480;
        public static int weathericon_13d = 2131165481;
        public static int weathericon_13n = 2131165482;
        public static int weathericon_50d = 2131165483;
        public static int weathericon_50n = 2131165484;
    }

    public static final class id {
        private id() {}

        public static int action_decrease_zoom = 2131230778;
        public static int action_increase_zoom = 2131230781;
        public static int action_search = 2131230787;
        public static int action_share = 2131230788;
        public static int card_view = 2131230818;
        public static int destination_coord = 2131230860;
        public static int destination_coordimage = 2131230861;
        public static int destination_distance = 2131230862;
        public static int destination_distanceimage = 2131230863;
        public static int destination_images = 2131230864;
        public static int destination_legendimage = 2131230865;
        public static int destination_legendtext = 2131230866;
        public static int destination_maintext = 2131230867;
        public static int destination_splashimage = 2131230868;
        public static int destination_splashtitle = 2131230869;
        public static int destination_weatherimage = 2131230870;
        public static int destination_weathertext1 = 2131230871;
        public static int destination_weathertext2 = 2131230872;
        public static int destinations_noresults = 2131230873;
        public static int destinations_recycler_view = 2131230874;
        public static int drawer_layout = 2131230888;
        public static int fragment_container = 2131230919;
        public static int nav_alldestinations = 2131231021;
        public static int nav_donate = 2131231022;
        public static int nav_evaluate = 2131231023;
        public static int nav_facebook = 2131231024;
        public static int nav_glossary = 2131231025;
        public static int nav_header_container = 2131231026;
        public static int nav_info = 2131231027;
        public static int nav_maindestinations = 2131231028;
        public static int nav_nearbydestinations = 2131231029;
        public static int nav_phonenumbers = 2131231030;
        public static int nav_pilgrimage = 2131231031;
        public static int nav_pilgrimsguide = 2131231032;
        public static int nav_view = 2131231033;
        public static int pager = 2131231067;
        public static int pager_title_strip = 2131231068;
        public static int related_splashimage = 2131231089;
        public static int related_splashtext = 2131231090;
        public static int relateddestinations_recycler_view = 2131231091;
        public static int relative_layout = 2131231092;
        public static int text_maintext = 2131231181;
        public static int thumbnail = 2131231188;
        public static int title = 2131231190;
        public static int toolbar = 2131231194;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 2131427356;
        public static int app_bar_main = 2131427357;
        public static int browsedestinations_layout = 2131427358;
        public static int content_main = 2131427359;
        public static int fragment_browsedestinations = 2131427376;
        public static int fragment_destination = 2131427377;
        public static int fragment_destinationcontents = 2131427378;
        public static int fragment_destinationimages = 2131427379;
        public static int fragment_destinationlegend = 2131427380;
        public static int fragment_destinationsplash = 2131427381;
        public static int fragment_relateddestinations = 2131427382;
        public static int fragment_text = 2131427383;
        public static int nav_header_main = 2131427435;
        public static int relateddestinations_layout = 2131427451;
    }

    public static final class menu {
        private menu() {}

        public static int activity_main_drawer = 2131558400;
        public static int main = 2131558401;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
    }

    public static final class string {
        private string() {}

        public static int action_decrease_zoom = 2131820571;
        public static int action_increase_zoom = 2131820572;
        public static int action_search = 2131820573;
        public static int action_share = 2131820574;
        public static int app_name = 2131820576;
        public static int nav_donate = 2131820714;
        public static int nav_evaluate = 2131820715;
        public static int nav_facebook = 2131820716;
        public static int nav_info = 2131820717;
        public static int navigation_drawer_close = 2131820718;
        public static int navigation_drawer_open = 2131820719;
        public static int text_app = 2131820732;
        public static int text_duringpilgrimage = 2131820733;
        public static int text_evaluation_question = 2131820734;
        public static int text_evaluation_title = 2131820735;
        public static int text_glossary = 2131820736;
        public static int text_hint = 2131820737;
        public static int text_later = 2131820738;
        public static int text_never = 2131820739;
        public static int text_no_location = 2131820740;
        public static int text_noresults = 2131820741;
        public static int text_phonebook = 2131820742;
        public static int text_pilgrimage = 2131820743;
        public static int text_pilgrimsguide = 2131820744;
        public static int text_yes = 2131820745;
        public static int url_facebook = 2131820746;
        public static int url_facebook_pageid = 2131820747;
        public static int url_googleplay = 2131820748;
        public static int weathertext_brokenclouds = 2131820749;
        public static int weathertext_clearsky = 2131820750;
        public static int weathertext_fewclouds = 2131820751;
        public static int weathertext_mist = 2131820752;
        public static int weathertext_rain = 2131820753;
        public static int weathertext_scatteredclouds = 2131820754;
        public static int weathertext_showerrain = 2131820755;
        public static int weathertext_snow = 2131820756;
        public static int weathertext_thunderstorm = 2131820757;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 2131886091;
        public static int AppTheme_AppBarOverlay = 2131886092;
        public static int AppTheme_NoActionBar = 2131886093;
        public static int AppTheme_PopupOverlay = 2131886094;
    }

    public static final class xml {
        private xml() {}

        public static int searchable = 2132017153;
    }
}
