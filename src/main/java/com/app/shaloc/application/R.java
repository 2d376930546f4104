package com.app.shaloc.application;

public final class R {

  private R() {
  }

  public static final class color {
    public static int black = 0x7f050021;

    public static int blue_violet = 0x7f050022;

    public static int colorPrimary = 0x7f050031;

    public static int gray = 0x7f05006b;

    public static int green = 0x7f05006c;

    public static int ic_launcher_background = 0x7f05006f;

    public static int light_white = 0x7f050070;

    public static int red = 0x7f050309;

    public static int waring = 0x7f050318;

    public static int white = 0x7f050319;

    private color() {
    }
  }

  public static final class drawable {
    public static int bg_bottom_sheet_notification_message = 0x7f07007a;

    public static int bg_btn_clear = 0x7f07007b;

    public static int bg_btn_no = 0x7f07007c;

    public static int bg_circle_transparent = 0x7f07007d;

    public static int bg_dialog = 0x7f07007e;

    public static int bg_dialog_rounded = 0x7f07007f;

    public static int bg_dismiss = 0x7f070080;

    public static int bg_drawer_rounded = 0x7f070081;

    public static int bg_edittext = 0x7f070082;

    public static int bg_nav_rounded = 0x7f070083;

    public static int circle_notifications = 0x7f07008c;

    public static int close_bg = 0x7f07008d;

    public static int custom_thumb = 0x7f0700a1;

    public static int custom_track = 0x7f0700a2;

    public static int ic_launcher_background = 0x7f0700b4;

    public static int ic_launcher_foreground = 0x7f0700b5;

    public static int icon_close = 0x7f0700be;

    public static int icon_drop_arow = 0x7f0700bf;

    public static int icon_drop_down = 0x7f0700c0;

    public static int icon_drop_up = 0x7f0700c1;

    public static int icon_help = 0x7f0700c2;

    public static int icon_menu = 0x7f0700c3;

    public static int icon_password = 0x7f0700c4;

    public static int icon_right_drop_up = 0x7f0700c5;

    public static int img_dots = 0x7f0700c6;

    public static int img_file = 0x7f0700c7;

    public static int img_folder = 0x7f0700c8;

    public static int key = 0x7f0700ca;

    public static int logout = 0x7f0700cb;

    public static int otp_dialog_background = 0x7f070114;

    private drawable() {
    }
  }

  public static final class font {
    public static int fontawesome_web_font = 0x7f080000;

    private font() {
    }
  }

  public static final class id {
    public static int brandNameTextView = 0x7f090067;

    public static int btnChangePassword = 0x7f090068;

    public static int btnGetStarted = 0x7f090069;

    public static int btnSignIn = 0x7f09006a;

    public static int btnVerify = 0x7f09006b;

    public static int btn_clear = 0x7f09006c;

    public static int btn_no = 0x7f09006d;

    public static int childRecycler = 0x7f09007d;

    public static int clearAlertNotification = 0x7f090080;

    public static int clearGeneralNotification = 0x7f090081;

    public static int close = 0x7f090086;

    public static int dialogMessage = 0x7f0900a6;

    public static int dialogTitle = 0x7f0900a7;

    public static int dialog_root = 0x7f0900a9;

    public static int dismiss = 0x7f0900b1;

    public static int divider = 0x7f0900b2;

    public static int drawerLayout = 0x7f0900bb;

    public static int errorTextView = 0x7f0900ca;

    public static int etConfirmPassword = 0x7f0900cc;

    public static int etCurrentPassword = 0x7f0900cd;

    public static int etEmail = 0x7f0900ce;

    public static int etNewPassword = 0x7f0900cf;

    public static int etPassword = 0x7f0900d0;

    public static int faAlertSound = 0x7f0900d4;

    public static int faClearAlert = 0x7f0900d5;

    public static int faClearGeneral = 0x7f0900d6;

    public static int faEmail = 0x7f0900d7;

    public static int faGeneralSound = 0x7f0900d8;

    public static int faPhone = 0x7f0900d9;

    public static int faWhatsApp = 0x7f0900da;

    public static int fragment_container = 0x7f0900e9;

    public static int hight = 0x7f0900fd;

    public static int icon = 0x7f090103;

    public static int iconBackgroundAlert = 0x7f090104;

    public static int iconBackgroundAlertSound = 0x7f090105;

    public static int iconBackgroundEmail = 0x7f090106;

    public static int iconBackgroundGeneral = 0x7f090107;

    public static int iconBackgroundGeneralSound = 0x7f090108;

    public static int iconBackgroundPhone = 0x7f090109;

    public static int iconBackgroundWhatsApp = 0x7f09010a;

    public static int imageImg = 0x7f090111;

    public static int internetMessage = 0x7f090116;

    public static int ivArrow = 0x7f09011b;

    public static int ivArrowAlert = 0x7f09011c;

    public static int ivArrowEmail = 0x7f09011d;

    public static int ivArrowGeneral = 0x7f09011e;

    public static int ivArrowPhone = 0x7f09011f;

    public static int ivArrowWhatsApp = 0x7f090120;

    public static int ivChildIcon = 0x7f090121;

    public static int ivLogo = 0x7f090122;

    public static int ivSpecialIcon = 0x7f090123;

    public static int layoutGroupHeader = 0x7f090128;

    public static int loadingText = 0x7f090133;

    public static int logoImageView = 0x7f090134;

    public static int main = 0x7f090136;

    public static int menuImg = 0x7f090150;

    public static int menu_call_number = 0x7f090151;

    public static int menu_whats_app_number = 0x7f090152;

    public static int message = 0x7f090153;

    public static int navHeader = 0x7f090175;

    public static int notiImg = 0x7f090185;

    public static int otpRootLayout = 0x7f09019a;

    public static int pinView = 0x7f0901aa;

    public static int profileIcon = 0x7f0901ae;

    public static int progressBar = 0x7f0901af;

    public static int recyclerMenu = 0x7f0901b6;

    public static int recyclerNotification = 0x7f0901b7;

    public static int scrollMessage = 0x7f0901c8;

    public static int splashProgressBar = 0x7f0901e9;

    public static int supportEmail = 0x7f0901fe;

    public static int supportPhone = 0x7f0901ff;

    public static int supportWhatsApp = 0x7f090201;

    public static int swipeRefreshLayout = 0x7f090202;

    public static int switchAlertSound = 0x7f090203;

    public static int switchGeneralSound = 0x7f090204;

    public static int textLogout = 0x7f090218;

    public static int textViewGreeting = 0x7f09021d;

    public static int textViewUsername = 0x7f09021e;

    public static int title = 0x7f090229;

    public static int toggleAlertNotificationSound = 0x7f09022d;

    public static int toggleGeneralNotificationSound = 0x7f09022e;

    public static int toolbar = 0x7f09022f;

    public static int tvAlertSoundDesc = 0x7f09023e;

    public static int tvAlertSoundTitle = 0x7f09023f;

    public static int tvBrandName = 0x7f090240;

    public static int tvChildTitle = 0x7f090241;

    public static int tvClearAlertDesc = 0x7f090242;

    public static int tvClearAlertTitle = 0x7f090243;

    public static int tvClearGeneralDesc = 0x7f090244;

    public static int tvClearGeneralTitle = 0x7f090245;

    public static int tvEmailDesc = 0x7f090246;

    public static int tvEmailTitle = 0x7f090247;

    public static int tvGeneralSoundDesc = 0x7f090248;

    public static int tvGeneralSoundTitle = 0x7f090249;

    public static int tvGroupIcon = 0x7f09024a;

    public static int tvGroupTitle = 0x7f09024b;

    public static int tvPhoneDesc = 0x7f09024c;

    public static int tvPhoneTitle = 0x7f09024d;

    public static int tvSpecialTitle = 0x7f09024e;

    public static int tvSubtitle = 0x7f09024f;

    public static int tvTitle = 0x7f090250;

    public static int tvWhatsAppDesc = 0x7f090251;

    public static int tvWhatsAppTitle = 0x7f090252;

    public static int versionTextView = 0x7f090258;

    public static int webProgressBar = 0x7f090264;

    public static int webView = 0x7f090265;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_login = 0x7f0c001c;

    public static int activity_main = 0x7f0c001d;

    public static int activity_splash_screen = 0x7f0c001e;

    public static int dialog_clear_notification = 0x7f0c002f;

    public static int dialog_loading = 0x7f0c0030;

    public static int dialog_notification_message = 0x7f0c0031;

    public static int drawer_child_item = 0x7f0c0033;

    public static int drawer_group_item = 0x7f0c0034;

    public static int drawer_special_item = 0x7f0c0035;

    public static int fragment_change_password = 0x7f0c0036;

    public static int fragment_dashboard = 0x7f0c0037;

    public static int fragment_help_support = 0x7f0c0038;

    public static int fragment_notification = 0x7f0c0039;

    public static int fragment_settings = 0x7f0c003a;

    public static int item_settings_card = 0x7f0c003d;

    public static int nav_header = 0x7f0c0071;

    public static int otp_verify_dialog = 0x7f0c0078;

    private layout() {
    }
  }

  public static final class menu {
    public static int menu = 0x7f0e0000;

    private menu() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_foreground = 0x7f0f0001;

    public static int ic_launcher_monochrome = 0x7f0f0002;

    public static int ic_launcher_round = 0x7f0f0003;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int alert_sound = 0x7f110000;

    public static int default_sound = 0x7f110001;

    private raw() {
    }
  }

  public static final class string {
    public static int APP_NAME = 0x7f120000;

    public static int app_name = 0x7f12001d;

    public static int base_url = 0x7f12001f;

    public static int brand_name = 0x7f120026;

    public static int change_password = 0x7f12002e;

    public static int clear_notifications = 0x7f120032;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120034;

    public static int com_google_firebase_crashlytics_version_control_info = 0x7f120035;

    public static int confirm_password = 0x7f120048;

    public static int current_password = 0x7f120049;

    public static int don_t_have_an_account = 0x7f12004a;

    public static int email_id = 0x7f12004b;

    public static int email_mobile_no = 0x7f12004c;

    public static int enable_or_disable_alert_notification_sound = 0x7f12004d;

    public static int enable_or_disable_general_notification_sound = 0x7f12004e;

    public static int enter_the_6_digit_code_sent_to_your_number = 0x7f12004f;

    public static int forgot_password = 0x7f120056;

    public static int gcm_defaultSenderId = 0x7f120057;

    public static int general_notification_sound = 0x7f120058;

    public static int get_started = 0x7f120059;

    public static int google_api_key = 0x7f12005a;

    public static int google_app_id = 0x7f12005b;

    public static int google_crash_reporting_api_key = 0x7f12005c;

    public static int google_storage_bucket = 0x7f12005d;

    public static int internet_message = 0x7f120060;

    public static int login = 0x7f120062;

    public static int message = 0x7f120089;

    public static int new_password = 0x7f1200c8;

    public static int notification_sound = 0x7f1200c9;

    public static int notification_title = 0x7f1200ca;

    public static int otp_input_field = 0x7f1200cb;

    public static int password = 0x7f1200cc;

    public static int phone_number = 0x7f1200d2;

    public static int project_id = 0x7f1200d3;

    public static int remove_all_alert_notifications_at_once = 0x7f1200d4;

    public static int remove_all_general_notifications_at_once = 0x7f1200d5;

    public static int sign_in = 0x7f1200dc;

    public static int sign_in_to_continue = 0x7f1200dd;

    public static int sign_up = 0x7f1200de;

    public static int submit = 0x7f1200e0;

    public static int verify = 0x7f1200e1;

    public static int verify_otp = 0x7f1200e2;

    public static int version_1_0 = 0x7f1200e3;

    private string() {
    }
  }

  public static final class style {
    public static int Base_Theme_Application = 0x7f130059;

    public static int RoundedDialogTheme = 0x7f130147;

    public static int Theme_Application = 0x7f130225;

    public static int TransparentBottomSheetDialogTheme = 0x7f1302eb;

    public static int TransparentBottomSheetStyle = 0x7f1302ec;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    private xml() {
    }
  }
}
