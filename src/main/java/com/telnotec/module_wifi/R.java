package com.telnotec.module_wifi;

public final class R {
   private R() {}

   public static final class anim {
      public static int loading_dialog = 2130772041;

      private anim() {
      }
   }

   public static final class drawable {
      public static int a_yanse_1 = 2131165233;
      public static int a_yanse_2 = 2131165234;
      public static int aa_icon_weixuanzhong_02 = 2131165243;
      public static int aa_icon_xuanzhong_02 = 2131165244;
      public static int common_tips_dialog_bg = 2131165395;
      public static int custom_progress_dialog_content_bg = 2131165397;
      public static int dialog_loading_bg = 2131165407;
      public static int ic_launcher_background = 2131165501;
      public static int icon_red_circle_progress = 2131165528;
      public static int loading = 2131165790;
      public static int red_circle_pbar = 2131165937;
      public static int shap_round10 = 2131165939;
      public static int shap_round11 = 2131165940;
      public static int shap_round12_bg = 2131165941;
      public static int shap_round_bg = 2131165942;
      public static int switch_selector = 2131165967;

      private drawable() {
      }
   }

   public static final class id {
      public static int btnCheckPermission = 2131230861;
      public static int btnCreateGroup = 2131230863;
      public static int btnLeft = 2131230864;
      public static int btnReceiver = 2131230866;
      public static int btnRemoveGroup = 2131230867;
      public static int btnRight = 2131230868;
      public static int btnSender = 2131230869;
      public static int btn_chooseFile = 2131230871;
      public static int btn_disconnect = 2131230873;
      public static int btn_select = 2131230874;
      public static int btn_wifi_off = 2131230876;
      public static int clTop = 2131230910;
      public static int cl_tag = 2131230911;
      public static int cl_tag_one = 2131230912;
      public static int cl_tag_three = 2131230913;
      public static int cl_tag_two = 2131230914;
      public static int cl_tag_wenjian = 2131230915;
      public static int cl_tag_yinpin = 2131230916;
      public static int et_answer = 2131231013;
      public static int et_baomi_question = 2131231014;
      public static int et_new_pwd = 2131231015;
      public static int et_new_pwd_sure = 2131231016;
      public static int et_pwd = 2131231017;
      public static int et_pwd_sure = 2131231018;
      public static int et_secrecy = 2131231019;
      public static int flLayout = 2131231038;
      public static int fl_layout = 2131231039;
      public static int flow_tag = 2131231044;
      public static int imageView2 = 2131231080;
      public static int ivBack = 2131231106;
      public static int ivCode = 2131231115;
      public static int iv_back = 2131231132;
      public static int iv_clear = 2131231134;
      public static int iv_go = 2131231136;
      public static int iv_go_2 = 2131231137;
      public static int iv_go_3 = 2131231138;
      public static int iv_go_3_wenjian = 2131231139;
      public static int iv_go_3_yinpin = 2131231140;
      public static int iv_head = 2131231141;
      public static int iv_image = 2131231152;
      public static int iv_loading = 2131231153;
      public static int iv_logo = 2131231154;
      public static int iv_music = 2131231155;
      public static int iv_pic = 2131231156;
      public static int iv_pic_2 = 2131231157;
      public static int iv_pic_3 = 2131231158;
      public static int iv_pic_wenjian = 2131231159;
      public static int iv_pic_yinpin = 2131231160;
      public static int iv_selcted = 2131231168;
      public static int iv_tab1 = 2131231169;
      public static int iv_tab2 = 2131231170;
      public static int llNoting = 2131231902;
      public static int ll_tag = 2131231906;
      public static int ll_tag2 = 2131231907;
      public static int ll_tag3 = 2131231908;
      public static int ll_tag4 = 2131231909;
      public static int menuDirectDiscover = 2131231961;
      public static int menuDirectEnable = 2131231962;
      public static int normalBar = 2131232024;
      public static int rv_deviceList = 2131232178;
      public static int rv_list = 2131232179;
      public static int tvCancel = 2131232382;
      public static int tvConfirm = 2131232384;
      public static int tvContent = 2131232385;
      public static int tvProgress = 2131232400;
      public static int tvTip = 2131232409;
      public static int tvTips = 2131232410;
      public static int tvTitle = 2131232411;
      public static int tv_deviceAddress = 2131232428;
      public static int tv_deviceDetails = 2131232429;
      public static int tv_deviceName = 2131232430;
      public static int tv_enter_title = 2131232434;
      public static int tv_explain = 2131232435;
      public static int tv_forget = 2131232437;
      public static int tv_hint = 2131232440;
      public static int tv_log = 2131232441;
      public static int tv_myDeviceAddress = 2131232445;
      public static int tv_myDeviceName = 2131232446;
      public static int tv_myDeviceStatus = 2131232447;
      public static int tv_name = 2131232448;
      public static int tv_number = 2131232449;
      public static int tv_photo_num = 2131232454;
      public static int tv_quxiao = 2131232462;
      public static int tv_spcs = 2131232464;
      public static int tv_status = 2131232465;
      public static int tv_title = 2131232467;
      public static int tv_txl = 2131232469;
      public static int tv_txl_num = 2131232470;
      public static int tv_txl_num_wenjian = 2131232471;
      public static int tv_txl_num_yinpin = 2131232472;
      public static int tv_txl_wenjian = 2131232473;
      public static int tv_txl_yinpin = 2131232474;
      public static int tv_video_num = 2131232476;
      public static int tv_zpcs = 2131232484;
      public static int viewContainer = 2131232517;
      public static int view_tab2 = 2131232522;
      public static int view_tag = 2131232523;

      private id() {
      }
   }

   public static final class layout {
      public static int activity_jieyasuo = 2131427362;
      public static int activity_main = 2131427363;
      public static int activity_my_enter_passwrods = 2131427365;
      public static int activity_my_forget_passwrods = 2131427366;
      public static int activity_my_setting_passwrods = 2131427367;
      public static int activity_mymusic = 2131427368;
      public static int activity_old_send = 2131427369;
      public static int activity_receive_file = 2131427377;
      public static int activity_receive_file_qunrecevie = 2131427378;
      public static int activity_send_file = 2131427380;
      public static int activity_send_file_qunsend = 2131427381;
      public static int activity_set_password = 2131427382;
      public static int custom_action_bar_layout = 2131427401;
      public static int custom_progress_dialog_layout = 2131427404;
      public static int dialog_common_tips_layout = 2131427421;
      public static int dialog_loading = 2131427423;
      public static int dialog_tip = 2131427430;
      public static int fragment_compress = 2131427443;
      public static int fragment_one = 2131427449;
      public static int item_compression = 2131427462;
      public static int item_decompression = 2131427463;
      public static int item_device = 2131427464;
      public static int item_mail = 2131427466;
      public static int item_tab_mp3 = 2131427469;

      private layout() {
      }
   }

   public static final class menu {
      public static int action = 2131558400;

      private menu() {
      }
   }

   public static final class mipmap {
      public static int a_gongkaixiangce2_ban_1 = 2131623945;
      public static int a_jiujifasong_ban_2 = 2131623946;
      public static int a_jiujifasong_ban_3 = 2131623947;
      public static int a_jiujifasong_ban_4 = 2131623948;
      public static int a_jiujifasong_ban_5 = 2131623949;
      public static int a_shezhimima_ban_2 = 2131623952;
      public static int a_shezhimima_ban_3 = 2131623953;
      public static int a_shouye_ban_7 = 2131623954;
      public static int a_shouye_ban_8 = 2131623955;
      public static int a_wenjianjieya_ban_1 = 2131623965;
      public static int a_wenjianjieya_ban_2 = 2131623966;
      public static int a_wenjianqingli_ban_1 = 2131623967;
      public static int a_wenjianqingli_ban_6 = 2131623968;
      public static int a_xinjijieshou_ban_1 = 2131623969;
      public static int a_xinjijieshou_ban_2 = 2131623970;
      public static int a_xuanzhefs_ban_1 = 2131623971;
      public static int a_xuanzhefs_ban_3 = 2131623972;
      public static int a_xuanzhewenjian_ban_1 = 2131623973;
      public static int a_xuanzhewenjian_ban_2 = 2131623974;
      public static int a_xuanzhewenjian_ban_3 = 2131623975;
      public static int a_xuanzhewenjian_ban_4 = 2131623976;
      public static int a_ziliao_ban_3 = 2131623987;
      public static int aa_icon_back = 2131623988;
      public static int aa_icon_guanyuwomen = 2131623991;
      public static int aa_icon_more = 2131623992;
      public static int aa_icon_shanchu = 2131623995;
      public static int aa_icon_yasuo = 2131623996;
      public static int app_icon = 2131623999;
      public static int bg_setttingpassword = 2131624001;
      public static int black_bg_shape = 2131624002;
      public static int icon_tab_back = 2131624023;
      public static int iv_back = 2131624024;
      public static int m_file_manage_ic10 = 2131624033;
      public static int m_file_manage_ic5 = 2131624034;

      private mipmap() {
      }
   }

   public static final class string {
      public static int app_name = 2131820572;

      private string() {
      }
   }

   public static final class style {
      public static int AppTheme = 2131886094;
      public static int LoadingDialogTheme = 2131886412;
      public static int MyToolbar = 2131886433;
      public static int PickNumDialog = 2131886435;
      public static int StyleBaseDialog = 2131886541;

      private style() {
      }
   }
}
