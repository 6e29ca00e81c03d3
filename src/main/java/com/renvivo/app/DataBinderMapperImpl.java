/*
 * Turns a layout identity plus an already inflated root view into the matching data-binding object
 * for 169 layouts, and answers the reverse and helper lookups around that. getDataBinder maps its
 * layoutId through INTERNAL_LAYOUT_ID_LOOKUP to a dense internal number from 1 to 169 and requires
 * the view to carry a tag. It then forwards to one of four internalGetViewDataBinding methods,
 * picked by the block of fifty the number falls in; each case compares the tag with one exact
 * string and either constructs one BindingImpl or throws IllegalArgumentException. getLayoutId
 * goes the other way, from that same tag string to the R.layout value, through the lazily built
 * InnerLayoutIdLookup map, and convertBrIdToString reads the three-entry InnerBrLookup table. All
 * state is static, filled once by static initializers and only read afterwards, and unknown input
 * is answered with null or 0 rather than an exception.
 */
package com.renvivo.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.databinding.ActivityAccountLogoutBindingImpl;
import com.renvivo.app.databinding.ActivityAddHotModuleBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineFullScreenVideoPlayBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineOpenBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineOpenChooseParentsBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineParentsWatchListBindingImpl;
import com.renvivo.app.databinding.ActivityBabyOnlineVideoManagerBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineParentPlaybackHistoryBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlinePlaybackHistoryBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineWatchAllParentinfoBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineWatchParentinfoBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineWatchPlaybackBindingImpl;
import com.renvivo.app.databinding.ActivityBabyonlineWatchStatisticsBindingImpl;
import com.renvivo.app.databinding.ActivityBaseComposeBindingImpl;
import com.renvivo.app.databinding.ActivityBindOtherPhoneBindingImpl;
import com.renvivo.app.databinding.ActivityBrowseMomentPhotosBindingImpl;
import com.renvivo.app.databinding.ActivityChangePasswordBindingImpl;
import com.renvivo.app.databinding.ActivityChatSettingBindingImpl;
import com.renvivo.app.databinding.ActivityCheckCameraOpeningHoursBindingImpl;
import com.renvivo.app.databinding.ActivityChooseClassesBindingImpl;
import com.renvivo.app.databinding.ActivityChooseFileBindingImpl;
import com.renvivo.app.databinding.ActivityChoosePublishTeacherBindingImpl;
import com.renvivo.app.databinding.ActivityClassBroadcastBindingImpl;
import com.renvivo.app.databinding.ActivityClassBroadcastDetailsBindingImpl;
import com.renvivo.app.databinding.ActivityCloudCollectionBindingImpl;
import com.renvivo.app.databinding.ActivityCloudFileBrowsingBindingImpl;
import com.renvivo.app.databinding.ActivityCloudFileOpenedBindingImpl;
import com.renvivo.app.databinding.ActivityCloudFileSearchBindingImpl;
import com.renvivo.app.databinding.ActivityCloudImageBrowseBindingImpl;
import com.renvivo.app.databinding.ActivityCloudSpaceDescriptionBindingImpl;
import com.renvivo.app.databinding.ActivityCommonEditTextBindingImpl;
import com.renvivo.app.databinding.ActivityCommonWebBindingImpl;
import com.renvivo.app.databinding.ActivityConversationBindingImpl;
import com.renvivo.app.databinding.ActivityDeviceManagerBindingImpl;
import com.renvivo.app.databinding.ActivityDiscoverVideoPlayDetailBindingImpl;
import com.renvivo.app.databinding.ActivityErrorBindingImpl;
import com.renvivo.app.databinding.ActivityForgotPasswordBindingImpl;
import com.renvivo.app.databinding.ActivityImChatSearchBindingImpl;
import com.renvivo.app.databinding.ActivityImSearchBindingImpl;
import com.renvivo.app.databinding.ActivityInspectDataBindingImpl;
import com.renvivo.app.databinding.ActivityListeningRecorderBindingImpl;
import com.renvivo.app.databinding.ActivityLoginBindingImpl;
import com.renvivo.app.databinding.ActivityMainBindingImpl;
import com.renvivo.app.databinding.ActivityMaterialsUploadListBindingImpl;
import com.renvivo.app.databinding.ActivityMeetingMemberBindingImpl;
import com.renvivo.app.databinding.ActivityMessageListBindingImpl;
import com.renvivo.app.databinding.ActivityModuleBadgeSetBindingImpl;
import com.renvivo.app.databinding.ActivityMomentAddTagBindingImpl;
import com.renvivo.app.databinding.ActivityMomentChooseStudentBindingImpl;
import com.renvivo.app.databinding.ActivityMomentDetailsBindingImpl;
import com.renvivo.app.databinding.ActivityMomentFilterBindingImpl;
import com.renvivo.app.databinding.ActivityMomentListBindingImpl;
import com.renvivo.app.databinding.ActivityMomentPhotoListBindingImpl;
import com.renvivo.app.databinding.ActivityMomentSearchBindingImpl;
import com.renvivo.app.databinding.ActivityMomentSetVisibleBindingImpl;
import com.renvivo.app.databinding.ActivityMomentTagListBindingImpl;
import com.renvivo.app.databinding.ActivityMomentTextTemplateListBindingImpl;
import com.renvivo.app.databinding.ActivityMomentVideoPlayBindingImpl;
import com.renvivo.app.databinding.ActivityMyAboutUsBindingImpl;
import com.renvivo.app.databinding.ActivityMyAccountSecurityBindingImpl;
import com.renvivo.app.databinding.ActivityMyChangePhoneBindingImpl;
import com.renvivo.app.databinding.ActivityMyClearCacheBindingImpl;
import com.renvivo.app.databinding.ActivityMyFaceEntryBindingImpl;
import com.renvivo.app.databinding.ActivityMyFeedbackBindingImpl;
import com.renvivo.app.databinding.ActivityMyFeedbackDetailBindingImpl;
import com.renvivo.app.databinding.ActivityMyFeedbackListBindingImpl;
import com.renvivo.app.databinding.ActivityMyMsgSubscribeBindingImpl;
import com.renvivo.app.databinding.ActivityMyPermissionSetBindingImpl;
import com.renvivo.app.databinding.ActivityMySetupBindingImpl;
import com.renvivo.app.databinding.ActivityOnePassLoginBindingImpl;
import com.renvivo.app.databinding.ActivityOpenimChatSearchBindingImpl;
import com.renvivo.app.databinding.ActivityOpenimChatSettingBindingImpl;
import com.renvivo.app.databinding.ActivityOpenimChatShellBindingImpl;
import com.renvivo.app.databinding.ActivityOpenimChatTeamSettingBindingImpl;
import com.renvivo.app.databinding.ActivityOpenimConversationSearchBindingImpl;
import com.renvivo.app.databinding.ActivityOpenimForwardContactSelectorLayoutBindingImpl;
import com.renvivo.app.databinding.ActivityParentSelectContactBindingImpl;
import com.renvivo.app.databinding.ActivityParentsOpenBindingImpl;
import com.renvivo.app.databinding.ActivityPassLoginBindingImpl;
import com.renvivo.app.databinding.ActivityPblAddMaterialsBindingImpl;
import com.renvivo.app.databinding.ActivityPromptSettingBindingImpl;
import com.renvivo.app.databinding.ActivityPromptSettingDetailsBindingImpl;
import com.renvivo.app.databinding.ActivityPublishMomentBindingImpl;
import com.renvivo.app.databinding.ActivityRecycleBindingImpl;
import com.renvivo.app.databinding.ActivitySchoolBusBindingImpl;
import com.renvivo.app.databinding.ActivitySchoolBusListBindingImpl;
import com.renvivo.app.databinding.ActivitySchoolBusStatisticsBindingImpl;
import com.renvivo.app.databinding.ActivitySchoolCloudBindingImpl;
import com.renvivo.app.databinding.ActivitySetNewPasswordBindingImpl;
import com.renvivo.app.databinding.ActivitySmartMeetingBindingImpl;
import com.renvivo.app.databinding.ActivitySmsVerificationBindingImpl;
import com.renvivo.app.databinding.ActivitySwitchBabyBindingImpl;
import com.renvivo.app.databinding.ActivitySwitchSchoolBindingImpl;
import com.renvivo.app.databinding.ActivityTestOnClickBindingImpl;
import com.renvivo.app.databinding.ActivitySystemMessageBindingImpl;
import com.renvivo.app.databinding.ActivityTeacherSelectContactBindingImpl;
import com.renvivo.app.databinding.ActivityTeamMuteSettingBindingImpl;
import com.renvivo.app.databinding.ActivityTeamTransferBindingImpl;
import com.renvivo.app.databinding.ActivityTemperatureDeviceBindBindingImpl;
import com.renvivo.app.databinding.ActivityTemperatureDeviceModelSelectBindingImpl;
import com.renvivo.app.databinding.ActivityTemperatureUsehelpBindingImpl;
import com.renvivo.app.databinding.ActivityTransferListBindingImpl;
import com.renvivo.app.databinding.ActivityVideoRecordBindingImpl;
import com.renvivo.app.databinding.ActivityVideoTrimBindingImpl;
import com.renvivo.app.databinding.ActivityWelcomeBindingImpl;
import com.renvivo.app.databinding.ActivityWorkbenchBindingImpl;
import com.renvivo.app.databinding.ActivityWorkbenchSetBindingImpl;
import com.renvivo.app.databinding.DialogOpenimForwardSelectedDetailBindingImpl;
import com.renvivo.app.databinding.FragmentBabyOnlineClassCameraBindingImpl;
import com.renvivo.app.databinding.FragmentBabyOnlineFullScreenVideoPlayBindingImpl;
import com.renvivo.app.databinding.FragmentCateModuleListBindingImpl;
import com.renvivo.app.databinding.FragmentCloudFileDownloadBindingImpl;
import com.renvivo.app.databinding.FragmentCloudFileUploadBindingImpl;
import com.renvivo.app.databinding.FragmentCommonWebBindingImpl;
import com.renvivo.app.databinding.FragmentMomentCommentBindingImpl;
import com.renvivo.app.databinding.FragmentMomentLikeBindingImpl;
import com.renvivo.app.databinding.FragmentMomentListBindingImpl;
import com.renvivo.app.databinding.FragmentMomentPhotosBindingImpl;
import com.renvivo.app.databinding.FragmentMomentReadUserBindingImpl;
import com.renvivo.app.databinding.FragmentMomentTextTemplateListBindingImpl;
import com.renvivo.app.databinding.FragmentMonthWatchStatisticsBindingImpl;
import com.renvivo.app.databinding.FragmentOpenimConversationBindingImpl;
import com.renvivo.app.databinding.FragmentParentCampusBindingImpl;
import com.renvivo.app.databinding.FragmentParentMessageBindingImpl;
import com.renvivo.app.databinding.FragmentParentMyBindingImpl;
import com.renvivo.app.databinding.FragmentParentTimeBindingImpl;
import com.renvivo.app.databinding.FragmentSchoolBusStatisticsBindingImpl;
import com.renvivo.app.databinding.FragmentSunshineBabyProductIntroductionBindingImpl;
import com.renvivo.app.databinding.FragmentTeacherCampusBindingImpl;
import com.renvivo.app.databinding.FragmentTeacherMessageBindingImpl;
import com.renvivo.app.databinding.FragmentTeacherMyBindingImpl;
import com.renvivo.app.databinding.FragmentTeacherResourcesBindingImpl;
import com.renvivo.app.databinding.FragmentTodayWatchStatisticsBindingImpl;
import com.renvivo.app.databinding.FragmentWeekWatchStatisticsBindingImpl;
import com.renvivo.app.databinding.FragmentWelfareMainBindingImpl;
import com.renvivo.app.databinding.FragmentWorkbenchBindingImpl;
import com.renvivo.app.databinding.HcAdFeedBottomPicBindingImpl;
import com.renvivo.app.databinding.HcAdFeedFloatBindingImpl;
import com.renvivo.app.databinding.HcAdInterstitialImageBindingImpl;
import com.renvivo.app.databinding.HcAdInterstitialVideoBindingImpl;
import com.renvivo.app.databinding.HcAdRewardVideoBindingImpl;
import com.renvivo.app.databinding.HcAdSplashImageHorizontalLayoutBindingImpl;
import com.renvivo.app.databinding.HcAdSplashImageVerticalLayoutBindingImpl;
import com.renvivo.app.databinding.HcAdSplashVideoLayoutBindingImpl;
import com.renvivo.app.databinding.ItemBabyOnlineParentWatchBindingImpl;
import com.renvivo.app.databinding.ItemImSearchBindingImpl;
import com.renvivo.app.databinding.ItemMomentPhotoListBindingImpl;
import com.renvivo.app.databinding.ItemMyAdEntranceBindingImpl;
import com.renvivo.app.databinding.ItemOpenimChatSearchViewBindingImpl;
import com.renvivo.app.databinding.ItemOpenimConversationBindingImpl;
import com.renvivo.app.databinding.ItemOpenimForwardConversationBindingImpl;
import com.renvivo.app.databinding.ItemOpenimForwardSelectedBindingImpl;
import com.renvivo.app.databinding.ItemOpenimForwardSelectedDetailBindingImpl;
import com.renvivo.app.databinding.ItemOpenimMessageBindingImpl;
import com.renvivo.app.databinding.ItemSchoolBusStatisticsBindingImpl;
import com.renvivo.app.databinding.OpenimTeamManagerActivityBindingImpl;
import com.renvivo.app.databinding.OpenimTeamManagerListActivityBindingImpl;
import com.renvivo.app.databinding.OpenimTeamMemberListActivityBindingImpl;
import com.renvivo.app.databinding.PopupCloudFileMenuBindingImpl;
import com.renvivo.app.databinding.PopupCloudFolderMenuBindingImpl;
import com.renvivo.app.databinding.PopupDateWheelViewBindingImpl;
import com.renvivo.app.databinding.PopupLinkageWheelViewBindingImpl;
import com.renvivo.app.databinding.PopupOptionWheelViewBindingImpl;
import com.renvivo.app.databinding.PopupTimeWheelViewBindingImpl;
import com.renvivo.app.databinding.ViewEmptyBindingImpl;
import com.renvivo.app.databinding.ViewGuideFirstOpenTeacherCampusStep1BindingImpl;
import com.renvivo.app.databinding.ViewGuideFirstOpenTeacherCampusStep2BindingImpl;
import com.renvivo.app.databinding.ViewRecycleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps three static tables that must agree on the same 169 layouts. INTERNAL_LAYOUT_ID_LOOKUP
 * turns an R.layout value into a small internal number. The switch cases turn that number plus a
 * tag into a binding. InnerLayoutIdLookup turns the tag string back into the R.layout value.
 * Adding a layout therefore means a new constant, a put in the static block, a case in the method
 * for its block of fifty, and a key in InnerLayoutIdLookup. Leaving one out makes getDataBinder
 * return null or throw, or makes getLayoutId return 0, for that layout only.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 169 with no gap and no repeat, and the split into four lookup
   * methods depends on that. getDataBinder computes (number - 1) / 50, so this 1 gives 0 and is
   * served by internalGetViewDataBinding0. Zero is never assigned and must stay unassigned:
   * SparseIntArray.get answers 0 for a key it does not hold, and getDataBinder reads any value
   * that is not positive as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTLOGOUT = 1;

  private static final int LAYOUT_ACTIVITYADDHOTMODULE = 2;

  private static final int LAYOUT_ACTIVITYBABYONLINE = 3;

  private static final int LAYOUT_ACTIVITYBABYONLINEFULLSCREENVIDEOPLAY = 4;

  private static final int LAYOUT_ACTIVITYBABYONLINEOPEN = 5;

  private static final int LAYOUT_ACTIVITYBABYONLINEOPENCHOOSEPARENTS = 6;

  /**
   * Numbers 7 to 10 are not declared in value order: this constant is 9, while the
   * parents-watch-list constant below is 7 and the video-manager one is 8. Only the value decides
   * where a layout is served. All four stay between 1 and 50, so each is handled by
   * internalGetViewDataBinding0 whatever order they are listed in here.
   */
  private static final int LAYOUT_ACTIVITYBABYONLINEPARENTPLAYBACKHISTORY = 9;

  /**
   * 7 is looked up by value in the switch of internalGetViewDataBinding0. Neither the declaration
   * order here nor the order of the case labels there changes which code runs, because a Java
   * switch on int constants jumps straight to the matching label.
   */
  private static final int LAYOUT_ACTIVITYBABYONLINEPARENTSWATCHLIST = 7;

  private static final int LAYOUT_ACTIVITYBABYONLINEPLAYBACKHISTORY = 10;

  /**
   * 8 completes the run 7 to 10 that these declarations list out of order. The static block
   * registers those four layouts in ascending value, but that order does not matter either. Only
   * the stored pairs count, and each pair is found through its R.layout key, not through its
   * position.
   */
  private static final int LAYOUT_ACTIVITYBABYONLINEVIDEOMANAGER = 8;

  private static final int LAYOUT_ACTIVITYBABYONLINEWATCHALLPARENTINFO = 11;

  private static final int LAYOUT_ACTIVITYBABYONLINEWATCHPARENTINFO = 12;

  private static final int LAYOUT_ACTIVITYBABYONLINEWATCHPLAYBACK = 13;

  private static final int LAYOUT_ACTIVITYBABYONLINEWATCHSTATISTICS = 14;

  private static final int LAYOUT_ACTIVITYBASECOMPOSE = 15;

  private static final int LAYOUT_ACTIVITYBINDOTHERPHONE = 16;

  private static final int LAYOUT_ACTIVITYBROWSEMOMENTPHOTOS = 17;

  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 18;

  private static final int LAYOUT_ACTIVITYCHATSETTING = 19;

  private static final int LAYOUT_ACTIVITYCHECKCAMERAOPENINGHOURS = 20;

  private static final int LAYOUT_ACTIVITYCHOOSECLASSES = 21;

  private static final int LAYOUT_ACTIVITYCHOOSEFILE = 22;

  private static final int LAYOUT_ACTIVITYCHOOSEPUBLISHTEACHER = 23;

  private static final int LAYOUT_ACTIVITYCLASSBROADCAST = 24;

  private static final int LAYOUT_ACTIVITYCLASSBROADCASTDETAILS = 25;

  private static final int LAYOUT_ACTIVITYCLOUDCOLLECTION = 26;

  private static final int LAYOUT_ACTIVITYCLOUDFILEBROWSING = 27;

  private static final int LAYOUT_ACTIVITYCLOUDFILEOPENED = 28;

  private static final int LAYOUT_ACTIVITYCLOUDFILESEARCH = 29;

  private static final int LAYOUT_ACTIVITYCLOUDIMAGEBROWSE = 30;

  private static final int LAYOUT_ACTIVITYCLOUDSPACEDESCRIPTION = 31;

  private static final int LAYOUT_ACTIVITYCOMMONEDITTEXT = 32;

  private static final int LAYOUT_ACTIVITYCOMMONWEB = 33;

  private static final int LAYOUT_ACTIVITYCONVERSATION = 34;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGER = 35;

  private static final int LAYOUT_ACTIVITYDISCOVERVIDEOPLAYDETAIL = 36;

  private static final int LAYOUT_ACTIVITYERROR = 37;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 38;

  private static final int LAYOUT_ACTIVITYIMCHATSEARCH = 39;

  private static final int LAYOUT_ACTIVITYIMSEARCH = 40;

  private static final int LAYOUT_ACTIVITYINSPECTDATA = 41;

  private static final int LAYOUT_ACTIVITYLISTENINGRECORDER = 42;

  private static final int LAYOUT_ACTIVITYLOGIN = 43;

  private static final int LAYOUT_ACTIVITYMAIN = 44;

  private static final int LAYOUT_ACTIVITYMATERIALSUPLOADLIST = 45;

  private static final int LAYOUT_ACTIVITYMEETINGMEMBER = 46;

  private static final int LAYOUT_ACTIVITYMESSAGELIST = 47;

  private static final int LAYOUT_ACTIVITYMODULEBADGESET = 48;

  private static final int LAYOUT_ACTIVITYMOMENTADDTAG = 49;

  /**
   * 50 is the last number of the first block: (50 - 1) / 50 = 0 in integer division, so
   * getDataBinder sends it to internalGetViewDataBinding0, which is also where its case sits. Any
   * renumbering around this boundary has to move the case to match, or the call reaches a method
   * whose switch lacks it and gets null back.
   */
  private static final int LAYOUT_ACTIVITYMOMENTCHOOSESTUDENT = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1 selects internalGetViewDataBinding1. Each block
   * method has exactly fifty possible numbers. A case placed in the wrong method is never reached,
   * and the layout silently yields null instead of a binding.
   */
  private static final int LAYOUT_ACTIVITYMOMENTDETAILS = 51;

  private static final int LAYOUT_ACTIVITYMOMENTFILTER = 52;

  private static final int LAYOUT_ACTIVITYMOMENTLIST = 53;

  private static final int LAYOUT_ACTIVITYMOMENTPHOTOLIST = 54;

  private static final int LAYOUT_ACTIVITYMOMENTSEARCH = 55;

  private static final int LAYOUT_ACTIVITYMOMENTSETVISIBLE = 56;

  private static final int LAYOUT_ACTIVITYMOMENTTAGLIST = 57;

  private static final int LAYOUT_ACTIVITYMOMENTTEXTTEMPLATELIST = 58;

  private static final int LAYOUT_ACTIVITYMOMENTVIDEOPLAY = 59;

  private static final int LAYOUT_ACTIVITYMYABOUTUS = 60;

  private static final int LAYOUT_ACTIVITYMYACCOUNTSECURITY = 61;

  private static final int LAYOUT_ACTIVITYMYCHANGEPHONE = 62;

  private static final int LAYOUT_ACTIVITYMYCLEARCACHE = 63;

  private static final int LAYOUT_ACTIVITYMYFACEENTRY = 64;

  private static final int LAYOUT_ACTIVITYMYFEEDBACK = 65;

  private static final int LAYOUT_ACTIVITYMYFEEDBACKDETAIL = 66;

  private static final int LAYOUT_ACTIVITYMYFEEDBACKLIST = 67;

  private static final int LAYOUT_ACTIVITYMYMSGSUBSCRIBE = 68;

  private static final int LAYOUT_ACTIVITYMYPERMISSIONSET = 69;

  private static final int LAYOUT_ACTIVITYMYSETUP = 70;

  private static final int LAYOUT_ACTIVITYONEPASSLOGIN = 71;

  private static final int LAYOUT_ACTIVITYOPENIMCHATSEARCH = 72;

  private static final int LAYOUT_ACTIVITYOPENIMCHATSETTING = 73;

  private static final int LAYOUT_ACTIVITYOPENIMCHATSHELL = 74;

  private static final int LAYOUT_ACTIVITYOPENIMCHATTEAMSETTING = 75;

  private static final int LAYOUT_ACTIVITYOPENIMCONVERSATIONSEARCH = 76;

  private static final int LAYOUT_ACTIVITYOPENIMFORWARDCONTACTSELECTORLAYOUT = 77;

  private static final int LAYOUT_ACTIVITYPARENTSELECTCONTACT = 78;

  private static final int LAYOUT_ACTIVITYPARENTSOPEN = 79;

  private static final int LAYOUT_ACTIVITYPASSLOGIN = 80;

  private static final int LAYOUT_ACTIVITYPBLADDMATERIALS = 81;

  private static final int LAYOUT_ACTIVITYPROMPTSETTING = 82;

  private static final int LAYOUT_ACTIVITYPROMPTSETTINGDETAILS = 83;

  private static final int LAYOUT_ACTIVITYPUBLISHMOMENT = 84;

  private static final int LAYOUT_ACTIVITYRECYCLE = 85;

  private static final int LAYOUT_ACTIVITYSCHOOLBUS = 86;

  private static final int LAYOUT_ACTIVITYSCHOOLBUSLIST = 87;

  private static final int LAYOUT_ACTIVITYSCHOOLBUSSTATISTICS = 88;

  private static final int LAYOUT_ACTIVITYSCHOOLCLOUD = 89;

  private static final int LAYOUT_ACTIVITYSETNEWPASSWORD = 90;

  private static final int LAYOUT_ACTIVITYSMARTMEETING = 91;

  private static final int LAYOUT_ACTIVITYSMSVERIFICATION = 92;

  private static final int LAYOUT_ACTIVITYSWITCHBABY = 93;

  private static final int LAYOUT_ACTIVITYSWITCHSCHOOL = 94;

  private static final int LAYOUT_ACTIVITYSYSTEMMESSAGE = 95;

  private static final int LAYOUT_ACTIVITYTEACHERSELECTCONTACT = 96;

  private static final int LAYOUT_ACTIVITYTEAMMUTESETTING = 97;

  private static final int LAYOUT_ACTIVITYTEAMTRANSFER = 98;

  private static final int LAYOUT_ACTIVITYTEMPERATUREDEVICEBIND = 99;

  /**
   * 100 closes the second block: (100 - 1) / 50 = 1, still internalGetViewDataBinding1, where its
   * case is the last one.
   */
  private static final int LAYOUT_ACTIVITYTEMPERATUREDEVICEMODELSELECT = 100;

  /**
   * 101 is the first number of the third block: (101 - 1) / 50 = 2 selects
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ACTIVITYTEMPERATUREUSEHELP = 101;

  /**
   * Registered for activity_test and served by internalGetViewDataBinding2, but the case builds
   * ActivityTestOnClickBindingImpl. Every other layout here pairs with a binding class named after
   * it; this pair does not follow that pattern. When tracing this layout, look for that class, not
   * for a class named after activity_test.
   */
  private static final int LAYOUT_ACTIVITYTEST = 102;

  private static final int LAYOUT_ACTIVITYTRANSFERLIST = 103;

  private static final int LAYOUT_ACTIVITYVIDEORECORD = 104;

  private static final int LAYOUT_ACTIVITYVIDEOTRIM = 105;

  private static final int LAYOUT_ACTIVITYWELCOME = 106;

  private static final int LAYOUT_ACTIVITYWORKBENCH = 107;

  private static final int LAYOUT_ACTIVITYWORKBENCHSET = 108;

  private static final int LAYOUT_DIALOGOPENIMFORWARDSELECTEDDETAIL = 109;

  private static final int LAYOUT_FRAGMENTBABYONLINECLASSCAMERA = 110;

  private static final int LAYOUT_FRAGMENTBABYONLINEFULLSCREENVIDEOPLAY = 111;

  private static final int LAYOUT_FRAGMENTCATEMODULELIST = 112;

  private static final int LAYOUT_FRAGMENTCLOUDFILEDOWNLOAD = 113;

  private static final int LAYOUT_FRAGMENTCLOUDFILEUPLOAD = 114;

  private static final int LAYOUT_FRAGMENTCOMMONWEB = 115;

  private static final int LAYOUT_FRAGMENTMOMENTCOMMENT = 116;

  private static final int LAYOUT_FRAGMENTMOMENTLIKE = 117;

  private static final int LAYOUT_FRAGMENTMOMENTLIST = 118;

  private static final int LAYOUT_FRAGMENTMOMENTPHOTOS = 119;

  private static final int LAYOUT_FRAGMENTMOMENTREADUSER = 120;

  private static final int LAYOUT_FRAGMENTMOMENTTEXTTEMPLATELIST = 121;

  private static final int LAYOUT_FRAGMENTMONTHWATCHSTATISTICS = 122;

  private static final int LAYOUT_FRAGMENTOPENIMCONVERSATION = 123;

  private static final int LAYOUT_FRAGMENTPARENTCAMPUS = 124;

  private static final int LAYOUT_FRAGMENTPARENTMESSAGE = 125;

  private static final int LAYOUT_FRAGMENTPARENTMY = 126;

  private static final int LAYOUT_FRAGMENTPARENTTIME = 127;

  private static final int LAYOUT_FRAGMENTSCHOOLBUSSTATISTICS = 128;

  private static final int LAYOUT_FRAGMENTSUNSHINEBABYPRODUCTINTRODUCTION = 129;

  private static final int LAYOUT_FRAGMENTTEACHERCAMPUS = 130;

  private static final int LAYOUT_FRAGMENTTEACHERMESSAGE = 131;

  private static final int LAYOUT_FRAGMENTTEACHERMY = 132;

  private static final int LAYOUT_FRAGMENTTEACHERRESOURCES = 133;

  private static final int LAYOUT_FRAGMENTTODAYWATCHSTATISTICS = 134;

  private static final int LAYOUT_FRAGMENTWEEKWATCHSTATISTICS = 135;

  private static final int LAYOUT_FRAGMENTWELFAREMAIN = 136;

  private static final int LAYOUT_FRAGMENTWORKBENCH = 137;

  private static final int LAYOUT_HCADFEEDBOTTOMPIC = 138;

  private static final int LAYOUT_HCADFEEDFLOAT = 139;

  private static final int LAYOUT_HCADINTERSTITIALIMAGE = 140;

  private static final int LAYOUT_HCADINTERSTITIALVIDEO = 141;

  private static final int LAYOUT_HCADREWARDVIDEO = 142;

  private static final int LAYOUT_HCADSPLASHIMAGEHORIZONTALLAYOUT = 143;

  private static final int LAYOUT_HCADSPLASHIMAGEVERTICALLAYOUT = 144;

  private static final int LAYOUT_HCADSPLASHVIDEOLAYOUT = 145;

  private static final int LAYOUT_ITEMBABYONLINEPARENTWATCH = 146;

  private static final int LAYOUT_ITEMIMSEARCH = 147;

  private static final int LAYOUT_ITEMMOMENTPHOTOLIST = 148;

  private static final int LAYOUT_ITEMMYADENTRANCE = 149;

  /**
   * 150 ends the third block: (150 - 1) / 50 = 2, so it stays in internalGetViewDataBinding2 as
   * that method's last case.
   */
  private static final int LAYOUT_ITEMOPENIMCHATSEARCHVIEW = 150;

  /**
   * 151 opens the fourth block: (151 - 1) / 50 = 3 selects internalGetViewDataBinding3.
   */
  private static final int LAYOUT_ITEMOPENIMCONVERSATION = 151;

  private static final int LAYOUT_ITEMOPENIMFORWARDCONVERSATION = 152;

  private static final int LAYOUT_ITEMOPENIMFORWARDSELECTED = 153;

  private static final int LAYOUT_ITEMOPENIMFORWARDSELECTEDDETAIL = 154;

  private static final int LAYOUT_ITEMOPENIMMESSAGE = 155;

  private static final int LAYOUT_ITEMSCHOOLBUSSTATISTICS = 156;

  private static final int LAYOUT_OPENIMTEAMMANAGERACTIVITY = 157;

  private static final int LAYOUT_OPENIMTEAMMANAGERLISTACTIVITY = 158;

  private static final int LAYOUT_OPENIMTEAMMEMBERLISTACTIVITY = 159;

  private static final int LAYOUT_POPUPCLOUDFILEMENU = 160;

  private static final int LAYOUT_POPUPCLOUDFOLDERMENU = 161;

  private static final int LAYOUT_POPUPDATEWHEELVIEW = 162;

  private static final int LAYOUT_POPUPLINKAGEWHEELVIEW = 163;

  private static final int LAYOUT_POPUPOPTIONWHEELVIEW = 164;

  private static final int LAYOUT_POPUPTIMEWHEELVIEW = 165;

  private static final int LAYOUT_VIEWEMPTY = 166;

  private static final int LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP1 = 167;

  private static final int LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP2 = 168;

  /**
   * 169 is the highest number: (169 - 1) / 50 = 3, the last block. New layouts numbered up to 200
   * still land in block 3, since (200 - 1) / 50 = 3. Number 201 would give 4, which needs a fifth
   * method and a case 4 in getDataBinder; without them, that layout falls through to return null.
   */
  private static final int LAYOUT_VIEWRECYCLE = 169;

  /**
   * Maps the layoutId argument of getDataBinder to the internal numbers above. SparseIntArray
   * keeps its int keys sorted and finds them by binary search, so a lookup among 169 keys takes
   * about eight comparisons and boxes nothing. The initial capacity of 169 equals the number of
   * puts in the static block, so the backing arrays are not regrown while it runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(169);

  static {
    // Keys are R.layout values; values are the internal numbers declared above. Because get on a
    // missing key yields 0 and every value stored here is at least 1, a positive result in
    // getDataBinder shows the layout belongs to this mapper. A second put with the same key would
    // replace the earlier value without any error, so each R.layout value must appear once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_logout, LAYOUT_ACTIVITYACCOUNTLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_hot_module, LAYOUT_ACTIVITYADDHOTMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online, LAYOUT_ACTIVITYBABYONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_full_screen_video_play, LAYOUT_ACTIVITYBABYONLINEFULLSCREENVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_open, LAYOUT_ACTIVITYBABYONLINEOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_open_choose_parents, LAYOUT_ACTIVITYBABYONLINEOPENCHOOSEPARENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_parents_watch_list, LAYOUT_ACTIVITYBABYONLINEPARENTSWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_baby_online_video_manager, LAYOUT_ACTIVITYBABYONLINEVIDEOMANAGER);
    // From here to the watch-statistics entry, the layout names spell babyonline as one word,
    // while the entries above use baby_online. The tag strings in the switch cases and the keys in
    // InnerLayoutIdLookup copy each spelling exactly. A mismatch in any one of those places breaks
    // only the layout concerned.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_parent_playback_history, LAYOUT_ACTIVITYBABYONLINEPARENTPLAYBACKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_playback_history, LAYOUT_ACTIVITYBABYONLINEPLAYBACKHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_watch_all_parentinfo, LAYOUT_ACTIVITYBABYONLINEWATCHALLPARENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_watch_parentinfo, LAYOUT_ACTIVITYBABYONLINEWATCHPARENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_watch_playback, LAYOUT_ACTIVITYBABYONLINEWATCHPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_babyonline_watch_statistics, LAYOUT_ACTIVITYBABYONLINEWATCHSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_compose, LAYOUT_ACTIVITYBASECOMPOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_other_phone, LAYOUT_ACTIVITYBINDOTHERPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browse_moment_photos, LAYOUT_ACTIVITYBROWSEMOMENTPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_setting, LAYOUT_ACTIVITYCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_camera_opening_hours, LAYOUT_ACTIVITYCHECKCAMERAOPENINGHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_classes, LAYOUT_ACTIVITYCHOOSECLASSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_file, LAYOUT_ACTIVITYCHOOSEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_publish_teacher, LAYOUT_ACTIVITYCHOOSEPUBLISHTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_broadcast, LAYOUT_ACTIVITYCLASSBROADCAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_class_broadcast_details, LAYOUT_ACTIVITYCLASSBROADCASTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_collection, LAYOUT_ACTIVITYCLOUDCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_file_browsing, LAYOUT_ACTIVITYCLOUDFILEBROWSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_file_opened, LAYOUT_ACTIVITYCLOUDFILEOPENED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_file_search, LAYOUT_ACTIVITYCLOUDFILESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_image_browse, LAYOUT_ACTIVITYCLOUDIMAGEBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_space_description, LAYOUT_ACTIVITYCLOUDSPACEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_edit_text, LAYOUT_ACTIVITYCOMMONEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_web, LAYOUT_ACTIVITYCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conversation, LAYOUT_ACTIVITYCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manager, LAYOUT_ACTIVITYDEVICEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_video_play_detail, LAYOUT_ACTIVITYDISCOVERVIDEOPLAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_error, LAYOUT_ACTIVITYERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_im_chat_search, LAYOUT_ACTIVITYIMCHATSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_im_search, LAYOUT_ACTIVITYIMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspect_data, LAYOUT_ACTIVITYINSPECTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_listening_recorder, LAYOUT_ACTIVITYLISTENINGRECORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_materials_upload_list, LAYOUT_ACTIVITYMATERIALSUPLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meeting_member, LAYOUT_ACTIVITYMEETINGMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_list, LAYOUT_ACTIVITYMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_module_badge_set, LAYOUT_ACTIVITYMODULEBADGESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_add_tag, LAYOUT_ACTIVITYMOMENTADDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_choose_student, LAYOUT_ACTIVITYMOMENTCHOOSESTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_details, LAYOUT_ACTIVITYMOMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_filter, LAYOUT_ACTIVITYMOMENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_list, LAYOUT_ACTIVITYMOMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_photo_list, LAYOUT_ACTIVITYMOMENTPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_search, LAYOUT_ACTIVITYMOMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_set_visible, LAYOUT_ACTIVITYMOMENTSETVISIBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_tag_list, LAYOUT_ACTIVITYMOMENTTAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_text_template_list, LAYOUT_ACTIVITYMOMENTTEXTTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_moment_video_play, LAYOUT_ACTIVITYMOMENTVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_about_us, LAYOUT_ACTIVITYMYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_account_security, LAYOUT_ACTIVITYMYACCOUNTSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_change_phone, LAYOUT_ACTIVITYMYCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_clear_cache, LAYOUT_ACTIVITYMYCLEARCACHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_face_entry, LAYOUT_ACTIVITYMYFACEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_feedback, LAYOUT_ACTIVITYMYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_feedback_detail, LAYOUT_ACTIVITYMYFEEDBACKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_feedback_list, LAYOUT_ACTIVITYMYFEEDBACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_msg_subscribe, LAYOUT_ACTIVITYMYMSGSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_permission_set, LAYOUT_ACTIVITYMYPERMISSIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_setup, LAYOUT_ACTIVITYMYSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_pass_login, LAYOUT_ACTIVITYONEPASSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_openim_chat_search, LAYOUT_ACTIVITYOPENIMCHATSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_openim_chat_setting, LAYOUT_ACTIVITYOPENIMCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_openim_chat_shell, LAYOUT_ACTIVITYOPENIMCHATSHELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_openim_chat_team_setting, LAYOUT_ACTIVITYOPENIMCHATTEAMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_openim_conversation_search, LAYOUT_ACTIVITYOPENIMCONVERSATIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_openim_forward_contact_selector_layout, LAYOUT_ACTIVITYOPENIMFORWARDCONTACTSELECTORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parent_select_contact, LAYOUT_ACTIVITYPARENTSELECTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parents_open, LAYOUT_ACTIVITYPARENTSOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pass_login, LAYOUT_ACTIVITYPASSLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pbl_add_materials, LAYOUT_ACTIVITYPBLADDMATERIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompt_setting, LAYOUT_ACTIVITYPROMPTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prompt_setting_details, LAYOUT_ACTIVITYPROMPTSETTINGDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publish_moment, LAYOUT_ACTIVITYPUBLISHMOMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recycle, LAYOUT_ACTIVITYRECYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_bus, LAYOUT_ACTIVITYSCHOOLBUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_bus_list, LAYOUT_ACTIVITYSCHOOLBUSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_bus_statistics, LAYOUT_ACTIVITYSCHOOLBUSSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_school_cloud, LAYOUT_ACTIVITYSCHOOLCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_new_password, LAYOUT_ACTIVITYSETNEWPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_meeting, LAYOUT_ACTIVITYSMARTMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sms_verification, LAYOUT_ACTIVITYSMSVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_baby, LAYOUT_ACTIVITYSWITCHBABY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_switch_school, LAYOUT_ACTIVITYSWITCHSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_message, LAYOUT_ACTIVITYSYSTEMMESSAGE);
    // activity_test, number 102, is registered between entries numbered 95 and 96. Insertion order
    // has no effect on a SparseIntArray, which sorts by key on every put, so this position changes
    // nothing about lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teacher_select_contact, LAYOUT_ACTIVITYTEACHERSELECTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_mute_setting, LAYOUT_ACTIVITYTEAMMUTESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_team_transfer, LAYOUT_ACTIVITYTEAMTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_device_bind, LAYOUT_ACTIVITYTEMPERATUREDEVICEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_device_model_select, LAYOUT_ACTIVITYTEMPERATUREDEVICEMODELSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_temperature_usehelp, LAYOUT_ACTIVITYTEMPERATUREUSEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_list, LAYOUT_ACTIVITYTRANSFERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_record, LAYOUT_ACTIVITYVIDEORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_trim, LAYOUT_ACTIVITYVIDEOTRIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workbench, LAYOUT_ACTIVITYWORKBENCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workbench_set, LAYOUT_ACTIVITYWORKBENCHSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_openim_forward_selected_detail, LAYOUT_DIALOGOPENIMFORWARDSELECTEDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_online_class_camera, LAYOUT_FRAGMENTBABYONLINECLASSCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_baby_online_full_screen_video_play, LAYOUT_FRAGMENTBABYONLINEFULLSCREENVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cate_module_list, LAYOUT_FRAGMENTCATEMODULELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_file_download, LAYOUT_FRAGMENTCLOUDFILEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_file_upload, LAYOUT_FRAGMENTCLOUDFILEUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_web, LAYOUT_FRAGMENTCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_comment, LAYOUT_FRAGMENTMOMENTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_like, LAYOUT_FRAGMENTMOMENTLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_list, LAYOUT_FRAGMENTMOMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_photos, LAYOUT_FRAGMENTMOMENTPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_read_user, LAYOUT_FRAGMENTMOMENTREADUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_moment_text_template_list, LAYOUT_FRAGMENTMOMENTTEXTTEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_month_watch_statistics, LAYOUT_FRAGMENTMONTHWATCHSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_openim_conversation, LAYOUT_FRAGMENTOPENIMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_campus, LAYOUT_FRAGMENTPARENTCAMPUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_message, LAYOUT_FRAGMENTPARENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_my, LAYOUT_FRAGMENTPARENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_parent_time, LAYOUT_FRAGMENTPARENTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_school_bus_statistics, LAYOUT_FRAGMENTSCHOOLBUSSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sunshine_baby_product_introduction, LAYOUT_FRAGMENTSUNSHINEBABYPRODUCTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_campus, LAYOUT_FRAGMENTTEACHERCAMPUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_message, LAYOUT_FRAGMENTTEACHERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_my, LAYOUT_FRAGMENTTEACHERMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teacher_resources, LAYOUT_FRAGMENTTEACHERRESOURCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_today_watch_statistics, LAYOUT_FRAGMENTTODAYWATCHSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_week_watch_statistics, LAYOUT_FRAGMENTWEEKWATCHSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_welfare_main, LAYOUT_FRAGMENTWELFAREMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workbench, LAYOUT_FRAGMENTWORKBENCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_feed_bottom_pic, LAYOUT_HCADFEEDBOTTOMPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_feed_float, LAYOUT_HCADFEEDFLOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_interstitial_image, LAYOUT_HCADINTERSTITIALIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_interstitial_video, LAYOUT_HCADINTERSTITIALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_reward_video, LAYOUT_HCADREWARDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_splash_image_horizontal_layout, LAYOUT_HCADSPLASHIMAGEHORIZONTALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_splash_image_vertical_layout, LAYOUT_HCADSPLASHIMAGEVERTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.hc_ad_splash_video_layout, LAYOUT_HCADSPLASHVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_baby_online_parent_watch, LAYOUT_ITEMBABYONLINEPARENTWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_im_search, LAYOUT_ITEMIMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_moment_photo_list, LAYOUT_ITEMMOMENTPHOTOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_ad_entrance, LAYOUT_ITEMMYADENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_openim_chat_search_view, LAYOUT_ITEMOPENIMCHATSEARCHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_openim_conversation, LAYOUT_ITEMOPENIMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_openim_forward_conversation, LAYOUT_ITEMOPENIMFORWARDCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_openim_forward_selected, LAYOUT_ITEMOPENIMFORWARDSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_openim_forward_selected_detail, LAYOUT_ITEMOPENIMFORWARDSELECTEDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_openim_message, LAYOUT_ITEMOPENIMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_school_bus_statistics, LAYOUT_ITEMSCHOOLBUSSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.openim_team_manager_activity, LAYOUT_OPENIMTEAMMANAGERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.openim_team_manager_list_activity, LAYOUT_OPENIMTEAMMANAGERLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.openim_team_member_list_activity, LAYOUT_OPENIMTEAMMEMBERLISTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_cloud_file_menu, LAYOUT_POPUPCLOUDFILEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_cloud_folder_menu, LAYOUT_POPUPCLOUDFOLDERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_date_wheel_view, LAYOUT_POPUPDATEWHEELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_linkage_wheel_view, LAYOUT_POPUPLINKAGEWHEELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_option_wheel_view, LAYOUT_POPUPOPTIONWHEELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_time_wheel_view, LAYOUT_POPUPTIMEWHEELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_first_open_teacher_campus_step1, LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_guide_first_open_teacher_campus_step2, LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP2);
    // This is the 169th put, matching the capacity given to the constructor and the highest
    // internal number. Every number from 1 to 169 is stored exactly once as a value, which is what
    // lets getDataBinder rely on the quotient being 0 to 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_recycle, LAYOUT_VIEWRECYCLE);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. getDataBinder calls it only after rejecting a
   * null tag, so each case just compares the tag with one string. Every case either returns a
   * newly constructed binding or throws. The method keeps nothing between calls, so two calls for
   * the same view give two distinct binding objects.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId is the dense number from INTERNAL_LAYOUT_ID_LOOKUP, not the R.layout value.
    // Passing an R.layout value here instead would not select the intended case, because the two
    // number spaces are unrelated.
    switch(internalId) {
      // Each case is its own braced block with no break. The if returns, otherwise the throw ends
      // the case, so control never falls through into the next layout's case.
      case  LAYOUT_ACTIVITYACCOUNTLOGOUT: {
        // The string literal is the receiver of equals, so a tag that is not a String, such as an
        // Integer, just compares unequal and leads to the throw below rather than to a
        // ClassCastException. The expected string is the layout name between "layout/" and "_0",
        // the same string used as the key in InnerLayoutIdLookup.
        if ("layout/activity_account_logout_0".equals(tag)) {
          // Hands the caller's component and view straight to the binding constructor. This method
          // inflates nothing; it relies on the tag check above to confirm that the view is the
          // root of activity_account_logout.
          return new ActivityAccountLogoutBindingImpl(component, view);
        }
        // The message names the layout this number stands for and echoes the tag actually
        // received. Example: a view tagged layout/activity_login_0, passed with
        // activity_account_logout's layoutId, lands here, and the log shows both names. The
        // exception is unchecked and propagates out of getDataBinder unchanged.
        throw new IllegalArgumentException("The tag for activity_account_logout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDHOTMODULE: {
        if ("layout/activity_add_hot_module_0".equals(tag)) {
          return new ActivityAddHotModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_hot_module is invalid. Received: " + tag);
      }
      // Trace for this case: getDataBinder with R.layout.activity_baby_online reads 3 from
      // INTERNAL_LAYOUT_ID_LOOKUP, computes (3 - 1) / 50 = 0, calls this method, and the switch
      // jumps here. The tag must then be exactly layout/activity_baby_online_0.
      case  LAYOUT_ACTIVITYBABYONLINE: {
        if ("layout/activity_baby_online_0".equals(tag)) {
          return new ActivityBabyOnlineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online is invalid. Received: " + tag);
      }
      // Both an activity and a fragment layout exist for full-screen video play, as numbers 4 and
      // 111. Each has its own R.layout value, internal number and tag string, so this case never
      // sees the fragment's view unless it is called with the wrong layoutId, which produces the
      // exception below.
      case  LAYOUT_ACTIVITYBABYONLINEFULLSCREENVIDEOPLAY: {
        if ("layout/activity_baby_online_full_screen_video_play_0".equals(tag)) {
          return new ActivityBabyOnlineFullScreenVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_full_screen_video_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBABYONLINEOPEN: {
        if ("layout/activity_baby_online_open_0".equals(tag)) {
          return new ActivityBabyOnlineOpenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_open is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBABYONLINEOPENCHOOSEPARENTS: {
        if ("layout/activity_baby_online_open_choose_parents_0".equals(tag)) {
          return new ActivityBabyOnlineOpenChooseParentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_open_choose_parents is invalid. Received: " + tag);
      }
      // Number 7 comes after 6 and before 8 in this switch, even though the constant declarations
      // list 9 first. Switch labels are matched by value, so their order in the source changes
      // nothing.
      case  LAYOUT_ACTIVITYBABYONLINEPARENTSWATCHLIST: {
        if ("layout/activity_baby_online_parents_watch_list_0".equals(tag)) {
          return new ActivityBabyOnlineParentsWatchListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_parents_watch_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBABYONLINEVIDEOMANAGER: {
        if ("layout/activity_baby_online_video_manager_0".equals(tag)) {
          return new ActivityBabyOnlineVideoManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_baby_online_video_manager is invalid. Received: " + tag);
      }
      // The babyonline spelling continues in this case's tag and message. The parent and
      // non-parent playback-history layouts, numbers 9 and 10, differ only by the word parent in
      // their tags, so each must keep its own exact string.
      case  LAYOUT_ACTIVITYBABYONLINEPARENTPLAYBACKHISTORY: {
        if ("layout/activity_babyonline_parent_playback_history_0".equals(tag)) {
          return new ActivityBabyonlineParentPlaybackHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_parent_playback_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBABYONLINEPLAYBACKHISTORY: {
        if ("layout/activity_babyonline_playback_history_0".equals(tag)) {
          return new ActivityBabyonlinePlaybackHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_playback_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBABYONLINEWATCHALLPARENTINFO: {
        if ("layout/activity_babyonline_watch_all_parentinfo_0".equals(tag)) {
          return new ActivityBabyonlineWatchAllParentinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_watch_all_parentinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBABYONLINEWATCHPARENTINFO: {
        if ("layout/activity_babyonline_watch_parentinfo_0".equals(tag)) {
          return new ActivityBabyonlineWatchParentinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_watch_parentinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBABYONLINEWATCHPLAYBACK: {
        if ("layout/activity_babyonline_watch_playback_0".equals(tag)) {
          return new ActivityBabyonlineWatchPlaybackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_watch_playback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBABYONLINEWATCHSTATISTICS: {
        if ("layout/activity_babyonline_watch_statistics_0".equals(tag)) {
          return new ActivityBabyonlineWatchStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_babyonline_watch_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASECOMPOSE: {
        if ("layout/activity_base_compose_0".equals(tag)) {
          return new ActivityBaseComposeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBINDOTHERPHONE: {
        if ("layout/activity_bind_other_phone_0".equals(tag)) {
          return new ActivityBindOtherPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_other_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBROWSEMOMENTPHOTOS: {
        if ("layout/activity_browse_moment_photos_0".equals(tag)) {
          return new ActivityBrowseMomentPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_browse_moment_photos is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
        if ("layout/activity_change_password_0".equals(tag)) {
          return new ActivityChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHATSETTING: {
        if ("layout/activity_chat_setting_0".equals(tag)) {
          return new ActivityChatSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHECKCAMERAOPENINGHOURS: {
        if ("layout/activity_check_camera_opening_hours_0".equals(tag)) {
          return new ActivityCheckCameraOpeningHoursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_check_camera_opening_hours is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSECLASSES: {
        if ("layout/activity_choose_classes_0".equals(tag)) {
          return new ActivityChooseClassesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_classes is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEFILE: {
        if ("layout/activity_choose_file_0".equals(tag)) {
          return new ActivityChooseFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHOOSEPUBLISHTEACHER: {
        if ("layout/activity_choose_publish_teacher_0".equals(tag)) {
          return new ActivityChoosePublishTeacherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_choose_publish_teacher is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLASSBROADCAST: {
        if ("layout/activity_class_broadcast_0".equals(tag)) {
          return new ActivityClassBroadcastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_class_broadcast is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLASSBROADCASTDETAILS: {
        if ("layout/activity_class_broadcast_details_0".equals(tag)) {
          return new ActivityClassBroadcastDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_class_broadcast_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOUDCOLLECTION: {
        if ("layout/activity_cloud_collection_0".equals(tag)) {
          return new ActivityCloudCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOUDFILEBROWSING: {
        if ("layout/activity_cloud_file_browsing_0".equals(tag)) {
          return new ActivityCloudFileBrowsingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_file_browsing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOUDFILEOPENED: {
        if ("layout/activity_cloud_file_opened_0".equals(tag)) {
          return new ActivityCloudFileOpenedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_file_opened is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOUDFILESEARCH: {
        if ("layout/activity_cloud_file_search_0".equals(tag)) {
          return new ActivityCloudFileSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_file_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOUDIMAGEBROWSE: {
        if ("layout/activity_cloud_image_browse_0".equals(tag)) {
          return new ActivityCloudImageBrowseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_image_browse is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLOUDSPACEDESCRIPTION: {
        if ("layout/activity_cloud_space_description_0".equals(tag)) {
          return new ActivityCloudSpaceDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cloud_space_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONEDITTEXT: {
        if ("layout/activity_common_edit_text_0".equals(tag)) {
          return new ActivityCommonEditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_edit_text is invalid. Received: " + tag);
      }
      // activity_common_web, number 33, has a fragment counterpart, fragment_common_web, number
      // 115, handled in internalGetViewDataBinding2. Their tags differ in the prefix, so a view
      // from one passed with the other's layoutId is rejected with IllegalArgumentException rather
      // than bound to the wrong class.
      case  LAYOUT_ACTIVITYCOMMONWEB: {
        if ("layout/activity_common_web_0".equals(tag)) {
          return new ActivityCommonWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONVERSATION: {
        if ("layout/activity_conversation_0".equals(tag)) {
          return new ActivityConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEMANAGER: {
        if ("layout/activity_device_manager_0".equals(tag)) {
          return new ActivityDeviceManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDISCOVERVIDEOPLAYDETAIL: {
        if ("layout/activity_discover_video_play_detail_0".equals(tag)) {
          return new ActivityDiscoverVideoPlayDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_discover_video_play_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYERROR: {
        if ("layout/activity_error_0".equals(tag)) {
          return new ActivityErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_error is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new ActivityForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMCHATSEARCH: {
        if ("layout/activity_im_chat_search_0".equals(tag)) {
          return new ActivityImChatSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_im_chat_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMSEARCH: {
        if ("layout/activity_im_search_0".equals(tag)) {
          return new ActivityImSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_im_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINSPECTDATA: {
        if ("layout/activity_inspect_data_0".equals(tag)) {
          return new ActivityInspectDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inspect_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTENINGRECORDER: {
        if ("layout/activity_listening_recorder_0".equals(tag)) {
          return new ActivityListeningRecorderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_listening_recorder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // Worked number: R.layout.activity_main maps to 44, and (44 - 1) / 50 = 0 leads here. The
      // constructed ActivityMainBindingImpl receives the same view object the caller passed in.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMATERIALSUPLOADLIST: {
        if ("layout/activity_materials_upload_list_0".equals(tag)) {
          return new ActivityMaterialsUploadListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_materials_upload_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEETINGMEMBER: {
        if ("layout/activity_meeting_member_0".equals(tag)) {
          return new ActivityMeetingMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_meeting_member is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGELIST: {
        if ("layout/activity_message_list_0".equals(tag)) {
          return new ActivityMessageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODULEBADGESET: {
        if ("layout/activity_module_badge_set_0".equals(tag)) {
          return new ActivityModuleBadgeSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_module_badge_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTADDTAG: {
        if ("layout/activity_moment_add_tag_0".equals(tag)) {
          return new ActivityMomentAddTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_add_tag is invalid. Received: " + tag);
      }
      // Last case of the first block, number 50. Each of the numbers 1 to 50 has exactly one case
      // in this switch, so every number getDataBinder can send here is matched.
      case  LAYOUT_ACTIVITYMOMENTCHOOSESTUDENT: {
        if ("layout/activity_moment_choose_student_0".equals(tag)) {
          return new ActivityMomentChooseStudentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_choose_student is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case in this method. getDataBinder sends only numbers 1 to
    // 50 here, and each has a case above that returns or throws, so that path does not get this
    // far. If reached, it gives null, the same not-handled answer getDataBinder gives for an
    // unknown layout.
    return null;
  }

  /**
   * Handles numbers 51 to 100 with the same contract as internalGetViewDataBinding0: the tag is
   * known to be non-null, it must match one exact string, the result is a new binding, and a
   * mismatch throws IllegalArgumentException naming the layout.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of the second block. Worked number: R.layout.activity_moment_details maps to
      // 51, and (51 - 1) / 50 = 1 reaches this switch.
      case  LAYOUT_ACTIVITYMOMENTDETAILS: {
        if ("layout/activity_moment_details_0".equals(tag)) {
          return new ActivityMomentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTFILTER: {
        if ("layout/activity_moment_filter_0".equals(tag)) {
          return new ActivityMomentFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTLIST: {
        if ("layout/activity_moment_list_0".equals(tag)) {
          return new ActivityMomentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTPHOTOLIST: {
        if ("layout/activity_moment_photo_list_0".equals(tag)) {
          return new ActivityMomentPhotoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_photo_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTSEARCH: {
        if ("layout/activity_moment_search_0".equals(tag)) {
          return new ActivityMomentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTSETVISIBLE: {
        if ("layout/activity_moment_set_visible_0".equals(tag)) {
          return new ActivityMomentSetVisibleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_set_visible is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTTAGLIST: {
        if ("layout/activity_moment_tag_list_0".equals(tag)) {
          return new ActivityMomentTagListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_tag_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTTEXTTEMPLATELIST: {
        if ("layout/activity_moment_text_template_list_0".equals(tag)) {
          return new ActivityMomentTextTemplateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_text_template_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMOMENTVIDEOPLAY: {
        if ("layout/activity_moment_video_play_0".equals(tag)) {
          return new ActivityMomentVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_moment_video_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYABOUTUS: {
        if ("layout/activity_my_about_us_0".equals(tag)) {
          return new ActivityMyAboutUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_about_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYACCOUNTSECURITY: {
        if ("layout/activity_my_account_security_0".equals(tag)) {
          return new ActivityMyAccountSecurityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_account_security is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYCHANGEPHONE: {
        if ("layout/activity_my_change_phone_0".equals(tag)) {
          return new ActivityMyChangePhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_change_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYCLEARCACHE: {
        if ("layout/activity_my_clear_cache_0".equals(tag)) {
          return new ActivityMyClearCacheBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_clear_cache is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFACEENTRY: {
        if ("layout/activity_my_face_entry_0".equals(tag)) {
          return new ActivityMyFaceEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_face_entry is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFEEDBACK: {
        if ("layout/activity_my_feedback_0".equals(tag)) {
          return new ActivityMyFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFEEDBACKDETAIL: {
        if ("layout/activity_my_feedback_detail_0".equals(tag)) {
          return new ActivityMyFeedbackDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_feedback_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFEEDBACKLIST: {
        if ("layout/activity_my_feedback_list_0".equals(tag)) {
          return new ActivityMyFeedbackListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_feedback_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYMSGSUBSCRIBE: {
        if ("layout/activity_my_msg_subscribe_0".equals(tag)) {
          return new ActivityMyMsgSubscribeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_msg_subscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPERMISSIONSET: {
        if ("layout/activity_my_permission_set_0".equals(tag)) {
          return new ActivityMyPermissionSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_permission_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYSETUP: {
        if ("layout/activity_my_setup_0".equals(tag)) {
          return new ActivityMySetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONEPASSLOGIN: {
        if ("layout/activity_one_pass_login_0".equals(tag)) {
          return new ActivityOnePassLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_pass_login is invalid. Received: " + tag);
      }
      // Two similarly named layouts exist, activity_im_chat_search (39, first block) and
      // activity_openim_chat_search (72, here). Their tags differ only by the letters open, so the
      // equals test keeps them apart. A view inflated from one and passed with the other's
      // layoutId throws rather than binding.
      case  LAYOUT_ACTIVITYOPENIMCHATSEARCH: {
        if ("layout/activity_openim_chat_search_0".equals(tag)) {
          return new ActivityOpenimChatSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_openim_chat_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPENIMCHATSETTING: {
        if ("layout/activity_openim_chat_setting_0".equals(tag)) {
          return new ActivityOpenimChatSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_openim_chat_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPENIMCHATSHELL: {
        if ("layout/activity_openim_chat_shell_0".equals(tag)) {
          return new ActivityOpenimChatShellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_openim_chat_shell is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPENIMCHATTEAMSETTING: {
        if ("layout/activity_openim_chat_team_setting_0".equals(tag)) {
          return new ActivityOpenimChatTeamSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_openim_chat_team_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPENIMCONVERSATIONSEARCH: {
        if ("layout/activity_openim_conversation_search_0".equals(tag)) {
          return new ActivityOpenimConversationSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_openim_conversation_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOPENIMFORWARDCONTACTSELECTORLAYOUT: {
        if ("layout/activity_openim_forward_contact_selector_layout_0".equals(tag)) {
          return new ActivityOpenimForwardContactSelectorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_openim_forward_contact_selector_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPARENTSELECTCONTACT: {
        if ("layout/activity_parent_select_contact_0".equals(tag)) {
          return new ActivityParentSelectContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parent_select_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPARENTSOPEN: {
        if ("layout/activity_parents_open_0".equals(tag)) {
          return new ActivityParentsOpenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_parents_open is invalid. Received: " + tag);
      }
      // activity_pass_login (80) and activity_one_pass_login (71) are distinct layouts. The match
      // is on the whole tag string, so the shared suffix pass_login does not let one tag satisfy
      // the other's case.
      case  LAYOUT_ACTIVITYPASSLOGIN: {
        if ("layout/activity_pass_login_0".equals(tag)) {
          return new ActivityPassLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pass_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPBLADDMATERIALS: {
        if ("layout/activity_pbl_add_materials_0".equals(tag)) {
          return new ActivityPblAddMaterialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pbl_add_materials is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROMPTSETTING: {
        if ("layout/activity_prompt_setting_0".equals(tag)) {
          return new ActivityPromptSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prompt_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROMPTSETTINGDETAILS: {
        if ("layout/activity_prompt_setting_details_0".equals(tag)) {
          return new ActivityPromptSettingDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_prompt_setting_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLISHMOMENT: {
        if ("layout/activity_publish_moment_0".equals(tag)) {
          return new ActivityPublishMomentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publish_moment is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECYCLE: {
        if ("layout/activity_recycle_0".equals(tag)) {
          return new ActivityRecycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recycle is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHOOLBUS: {
        if ("layout/activity_school_bus_0".equals(tag)) {
          return new ActivitySchoolBusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_bus is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHOOLBUSLIST: {
        if ("layout/activity_school_bus_list_0".equals(tag)) {
          return new ActivitySchoolBusListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_bus_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHOOLBUSSTATISTICS: {
        if ("layout/activity_school_bus_statistics_0".equals(tag)) {
          return new ActivitySchoolBusStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_bus_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCHOOLCLOUD: {
        if ("layout/activity_school_cloud_0".equals(tag)) {
          return new ActivitySchoolCloudBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_school_cloud is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETNEWPASSWORD: {
        if ("layout/activity_set_new_password_0".equals(tag)) {
          return new ActivitySetNewPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_new_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTMEETING: {
        if ("layout/activity_smart_meeting_0".equals(tag)) {
          return new ActivitySmartMeetingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_meeting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMSVERIFICATION: {
        if ("layout/activity_sms_verification_0".equals(tag)) {
          return new ActivitySmsVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sms_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWITCHBABY: {
        if ("layout/activity_switch_baby_0".equals(tag)) {
          return new ActivitySwitchBabyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_baby is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSWITCHSCHOOL: {
        if ("layout/activity_switch_school_0".equals(tag)) {
          return new ActivitySwitchSchoolBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_switch_school is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYSTEMMESSAGE: {
        if ("layout/activity_system_message_0".equals(tag)) {
          return new ActivitySystemMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEACHERSELECTCONTACT: {
        if ("layout/activity_teacher_select_contact_0".equals(tag)) {
          return new ActivityTeacherSelectContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_teacher_select_contact is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMMUTESETTING: {
        if ("layout/activity_team_mute_setting_0".equals(tag)) {
          return new ActivityTeamMuteSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_mute_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEAMTRANSFER: {
        if ("layout/activity_team_transfer_0".equals(tag)) {
          return new ActivityTeamTransferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_team_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEMPERATUREDEVICEBIND: {
        if ("layout/activity_temperature_device_bind_0".equals(tag)) {
          return new ActivityTemperatureDeviceBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temperature_device_bind is invalid. Received: " + tag);
      }
      // Last case of the second block, number 100: (100 - 1) / 50 = 1. The next temperature
      // layout, usehelp at 101, lives in internalGetViewDataBinding2. Related layouts can
      // therefore sit in different methods, and only their numbers decide which.
      case  LAYOUT_ACTIVITYTEMPERATUREDEVICEMODELSELECT: {
        if ("layout/activity_temperature_device_model_select_0".equals(tag)) {
          return new ActivityTemperatureDeviceModelSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temperature_device_model_select is invalid. Received: " + tag);
      }
    }
    // Not reached through getDataBinder, which sends only 51 to 100 here, each with a case above.
    // It returns null for any other number.
    return null;
  }

  /**
   * Handles numbers 101 to 150, mixing activity, dialog, fragment, ad and item layouts. The method
   * treats them identically: one exact tag test per case, a new binding on success,
   * IllegalArgumentException on a mismatch.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYTEMPERATUREUSEHELP: {
        if ("layout/activity_temperature_usehelp_0".equals(tag)) {
          return new ActivityTemperatureUsehelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_temperature_usehelp is invalid. Received: " + tag);
      }
      // Layout activity_test, number 102, expects the tag layout/activity_test_0 but builds
      // ActivityTestOnClickBindingImpl. This is the one pair in the mapper where the binding class
      // name does not follow the layout name.
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestOnClickBindingImpl(component, view);
        }
        // The message uses the layout name activity_test, not the binding class name, so a crash
        // log points at the layout file whose root tag did not match.
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSFERLIST: {
        if ("layout/activity_transfer_list_0".equals(tag)) {
          return new ActivityTransferListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEORECORD: {
        if ("layout/activity_video_record_0".equals(tag)) {
          return new ActivityVideoRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOTRIM: {
        if ("layout/activity_video_trim_0".equals(tag)) {
          return new ActivityVideoTrimBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_trim is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWELCOME: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new ActivityWelcomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORKBENCH: {
        if ("layout/activity_workbench_0".equals(tag)) {
          return new ActivityWorkbenchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_workbench is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORKBENCHSET: {
        if ("layout/activity_workbench_set_0".equals(tag)) {
          return new ActivityWorkbenchSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_workbench_set is invalid. Received: " + tag);
      }
      // The first entry that is not an activity or fragment layout. Nothing in this mapper depends
      // on what kind of screen a layout serves; only its number and tag matter.
      case  LAYOUT_DIALOGOPENIMFORWARDSELECTEDDETAIL: {
        if ("layout/dialog_openim_forward_selected_detail_0".equals(tag)) {
          return new DialogOpenimForwardSelectedDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_openim_forward_selected_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBABYONLINECLASSCAMERA: {
        if ("layout/fragment_baby_online_class_camera_0".equals(tag)) {
          return new FragmentBabyOnlineClassCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_online_class_camera is invalid. Received: " + tag);
      }
      // Fragment twin of the activity case numbered 4. (111 - 1) / 50 = 2 sends it here, far from
      // its activity counterpart in internalGetViewDataBinding0.
      case  LAYOUT_FRAGMENTBABYONLINEFULLSCREENVIDEOPLAY: {
        if ("layout/fragment_baby_online_full_screen_video_play_0".equals(tag)) {
          return new FragmentBabyOnlineFullScreenVideoPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_online_full_screen_video_play is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEMODULELIST: {
        if ("layout/fragment_cate_module_list_0".equals(tag)) {
          return new FragmentCateModuleListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cate_module_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLOUDFILEDOWNLOAD: {
        if ("layout/fragment_cloud_file_download_0".equals(tag)) {
          return new FragmentCloudFileDownloadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_file_download is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLOUDFILEUPLOAD: {
        if ("layout/fragment_cloud_file_upload_0".equals(tag)) {
          return new FragmentCloudFileUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_file_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMONWEB: {
        if ("layout/fragment_common_web_0".equals(tag)) {
          return new FragmentCommonWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_common_web is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOMENTCOMMENT: {
        if ("layout/fragment_moment_comment_0".equals(tag)) {
          return new FragmentMomentCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOMENTLIKE: {
        if ("layout/fragment_moment_like_0".equals(tag)) {
          return new FragmentMomentLikeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_like is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOMENTLIST: {
        if ("layout/fragment_moment_list_0".equals(tag)) {
          return new FragmentMomentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOMENTPHOTOS: {
        if ("layout/fragment_moment_photos_0".equals(tag)) {
          return new FragmentMomentPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_photos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOMENTREADUSER: {
        if ("layout/fragment_moment_read_user_0".equals(tag)) {
          return new FragmentMomentReadUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_read_user is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMOMENTTEXTTEMPLATELIST: {
        if ("layout/fragment_moment_text_template_list_0".equals(tag)) {
          return new FragmentMomentTextTemplateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_moment_text_template_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONTHWATCHSTATISTICS: {
        if ("layout/fragment_month_watch_statistics_0".equals(tag)) {
          return new FragmentMonthWatchStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_month_watch_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPENIMCONVERSATION: {
        if ("layout/fragment_openim_conversation_0".equals(tag)) {
          return new FragmentOpenimConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_openim_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARENTCAMPUS: {
        if ("layout/fragment_parent_campus_0".equals(tag)) {
          return new FragmentParentCampusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_campus is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARENTMESSAGE: {
        if ("layout/fragment_parent_message_0".equals(tag)) {
          return new FragmentParentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARENTMY: {
        if ("layout/fragment_parent_my_0".equals(tag)) {
          return new FragmentParentMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_my is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPARENTTIME: {
        if ("layout/fragment_parent_time_0".equals(tag)) {
          return new FragmentParentTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_parent_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCHOOLBUSSTATISTICS: {
        if ("layout/fragment_school_bus_statistics_0".equals(tag)) {
          return new FragmentSchoolBusStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_school_bus_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUNSHINEBABYPRODUCTINTRODUCTION: {
        if ("layout/fragment_sunshine_baby_product_introduction_0".equals(tag)) {
          return new FragmentSunshineBabyProductIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sunshine_baby_product_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEACHERCAMPUS: {
        if ("layout/fragment_teacher_campus_0".equals(tag)) {
          return new FragmentTeacherCampusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teacher_campus is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEACHERMESSAGE: {
        if ("layout/fragment_teacher_message_0".equals(tag)) {
          return new FragmentTeacherMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teacher_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEACHERMY: {
        if ("layout/fragment_teacher_my_0".equals(tag)) {
          return new FragmentTeacherMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teacher_my is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEACHERRESOURCES: {
        if ("layout/fragment_teacher_resources_0".equals(tag)) {
          return new FragmentTeacherResourcesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_teacher_resources is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTODAYWATCHSTATISTICS: {
        if ("layout/fragment_today_watch_statistics_0".equals(tag)) {
          return new FragmentTodayWatchStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_today_watch_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEEKWATCHSTATISTICS: {
        if ("layout/fragment_week_watch_statistics_0".equals(tag)) {
          return new FragmentWeekWatchStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_week_watch_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWELFAREMAIN: {
        if ("layout/fragment_welfare_main_0".equals(tag)) {
          return new FragmentWelfareMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welfare_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKBENCH: {
        if ("layout/fragment_workbench_0".equals(tag)) {
          return new FragmentWorkbenchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_workbench is invalid. Received: " + tag);
      }
      case  LAYOUT_HCADFEEDBOTTOMPIC: {
        if ("layout/hc_ad_feed_bottom_pic_0".equals(tag)) {
          return new HcAdFeedBottomPicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_feed_bottom_pic is invalid. Received: " + tag);
      }
      case  LAYOUT_HCADFEEDFLOAT: {
        if ("layout/hc_ad_feed_float_0".equals(tag)) {
          return new HcAdFeedFloatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_feed_float is invalid. Received: " + tag);
      }
      case  LAYOUT_HCADINTERSTITIALIMAGE: {
        if ("layout/hc_ad_interstitial_image_0".equals(tag)) {
          return new HcAdInterstitialImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_interstitial_image is invalid. Received: " + tag);
      }
      case  LAYOUT_HCADINTERSTITIALVIDEO: {
        if ("layout/hc_ad_interstitial_video_0".equals(tag)) {
          return new HcAdInterstitialVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_interstitial_video is invalid. Received: " + tag);
      }
      case  LAYOUT_HCADREWARDVIDEO: {
        if ("layout/hc_ad_reward_video_0".equals(tag)) {
          return new HcAdRewardVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_reward_video is invalid. Received: " + tag);
      }
      // The horizontal and vertical splash-image layouts, numbers 143 and 144, are separate
      // layouts with separate tags. The mapper chooses between them only by the layoutId passed
      // in; it never looks at screen orientation or view size.
      case  LAYOUT_HCADSPLASHIMAGEHORIZONTALLAYOUT: {
        if ("layout/hc_ad_splash_image_horizontal_layout_0".equals(tag)) {
          return new HcAdSplashImageHorizontalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_splash_image_horizontal_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HCADSPLASHIMAGEVERTICALLAYOUT: {
        if ("layout/hc_ad_splash_image_vertical_layout_0".equals(tag)) {
          return new HcAdSplashImageVerticalLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_splash_image_vertical_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_HCADSPLASHVIDEOLAYOUT: {
        if ("layout/hc_ad_splash_video_layout_0".equals(tag)) {
          return new HcAdSplashVideoLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for hc_ad_splash_video_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBABYONLINEPARENTWATCH: {
        if ("layout/item_baby_online_parent_watch_0".equals(tag)) {
          return new ItemBabyOnlineParentWatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_baby_online_parent_watch is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMSEARCH: {
        if ("layout/item_im_search_0".equals(tag)) {
          return new ItemImSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_im_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMOMENTPHOTOLIST: {
        if ("layout/item_moment_photo_list_0".equals(tag)) {
          return new ItemMomentPhotoListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_moment_photo_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYADENTRANCE: {
        if ("layout/item_my_ad_entrance_0".equals(tag)) {
          return new ItemMyAdEntranceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_ad_entrance is invalid. Received: " + tag);
      }
      // Last case of the third block, number 150: (150 - 1) / 50 = 2. item_openim_conversation,
      // the next item layout, is number 151 and is handled by internalGetViewDataBinding3.
      case  LAYOUT_ITEMOPENIMCHATSEARCHVIEW: {
        if ("layout/item_openim_chat_search_view_0".equals(tag)) {
          return new ItemOpenimChatSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_openim_chat_search_view is invalid. Received: " + tag);
      }
    }
    // Not reached through getDataBinder, which sends only 101 to 150 here, each with a case above.
    // Any other number gives null.
    return null;
  }

  /**
   * Handles numbers 151 to 169, the only block not yet full. Numbers up to 200 can still be added
   * as cases here without changing the dispatch in getDataBinder.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMOPENIMCONVERSATION: {
        if ("layout/item_openim_conversation_0".equals(tag)) {
          return new ItemOpenimConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_openim_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPENIMFORWARDCONVERSATION: {
        if ("layout/item_openim_forward_conversation_0".equals(tag)) {
          return new ItemOpenimForwardConversationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_openim_forward_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPENIMFORWARDSELECTED: {
        if ("layout/item_openim_forward_selected_0".equals(tag)) {
          return new ItemOpenimForwardSelectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_openim_forward_selected is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPENIMFORWARDSELECTEDDETAIL: {
        if ("layout/item_openim_forward_selected_detail_0".equals(tag)) {
          return new ItemOpenimForwardSelectedDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_openim_forward_selected_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPENIMMESSAGE: {
        if ("layout/item_openim_message_0".equals(tag)) {
          return new ItemOpenimMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_openim_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCHOOLBUSSTATISTICS: {
        if ("layout/item_school_bus_statistics_0".equals(tag)) {
          return new ItemSchoolBusStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_school_bus_statistics is invalid. Received: " + tag);
      }
      // These layouts have names ending in activity, yet they go through exactly the same tag test
      // as the item and popup layouts around them. The name carries no meaning for this mapper.
      case  LAYOUT_OPENIMTEAMMANAGERACTIVITY: {
        if ("layout/openim_team_manager_activity_0".equals(tag)) {
          return new OpenimTeamManagerActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for openim_team_manager_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_OPENIMTEAMMANAGERLISTACTIVITY: {
        if ("layout/openim_team_manager_list_activity_0".equals(tag)) {
          return new OpenimTeamManagerListActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for openim_team_manager_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_OPENIMTEAMMEMBERLISTACTIVITY: {
        if ("layout/openim_team_member_list_activity_0".equals(tag)) {
          return new OpenimTeamMemberListActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for openim_team_member_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCLOUDFILEMENU: {
        if ("layout/popup_cloud_file_menu_0".equals(tag)) {
          return new PopupCloudFileMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_cloud_file_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPCLOUDFOLDERMENU: {
        if ("layout/popup_cloud_folder_menu_0".equals(tag)) {
          return new PopupCloudFolderMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_cloud_folder_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPDATEWHEELVIEW: {
        if ("layout/popup_date_wheel_view_0".equals(tag)) {
          return new PopupDateWheelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_date_wheel_view is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPLINKAGEWHEELVIEW: {
        if ("layout/popup_linkage_wheel_view_0".equals(tag)) {
          return new PopupLinkageWheelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_linkage_wheel_view is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPOPTIONWHEELVIEW: {
        if ("layout/popup_option_wheel_view_0".equals(tag)) {
          return new PopupOptionWheelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_option_wheel_view is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPTIMEWHEELVIEW: {
        if ("layout/popup_time_wheel_view_0".equals(tag)) {
          return new PopupTimeWheelViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_time_wheel_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEMPTY: {
        if ("layout/view_empty_0".equals(tag)) {
          return new ViewEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP1: {
        if ("layout/view_guide_first_open_teacher_campus_step1_0".equals(tag)) {
          return new ViewGuideFirstOpenTeacherCampusStep1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_first_open_teacher_campus_step1 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGUIDEFIRSTOPENTEACHERCAMPUSSTEP2: {
        if ("layout/view_guide_first_open_teacher_campus_step2_0".equals(tag)) {
          return new ViewGuideFirstOpenTeacherCampusStep2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_guide_first_open_teacher_campus_step2 is invalid. Received: " + tag);
      }
      // Last case overall, number 169. Worked number: R.layout.view_recycle maps to 169, and (169
      // - 1) / 50 = 3 reaches this switch. The tag must be exactly layout/view_recycle_0.
      case  LAYOUT_VIEWRECYCLE: {
        if ("layout/view_recycle_0".equals(tag)) {
          return new ViewRecycleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_recycle is invalid. Received: " + tag);
      }
    }
    // Not reached through getDataBinder, which sends only 151 to 169 here, each with a case above.
    // Any other number gives null.
    return null;
  }

  /**
   * Single-root entry point. It returns null when layoutId is not registered, throws
   * RuntimeException when the view has no tag, and otherwise returns whatever the chosen block
   * method returns or throws. Nothing is cached, so each successful call constructs a new binding
   * for the given view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for any layoutId not put in the static block, and that 0 is how
    // this method tells foreign layouts apart.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are internal numbers. Anything else skips straight to return null
    // without reading the tag, so a view from an unregistered layout never causes an exception
    // here.
    if(localizedLayoutId > 0) {
      // The tag is read once from the view passed in, and that same object is handed to the block
      // method for its exact string comparison.
      final Object tag = view.getTag();
      // A missing tag is rejected with a plain RuntimeException before dispatch, so the per-layout
      // cases never see null. A tag that is present but wrong is rejected later with
      // IllegalArgumentException that names the layout, which keeps the two failures easy to tell
      // apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per lookup method.
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50 give quotient 0. Example: 44 gives (44 - 1) / 50 = 43 / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100 give quotient 1. Example: activity_school_cloud is 89, and (89 - 1) /
        // 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Numbers 101 to 150 give quotient 2. Example: fragment_workbench is 137, and (137 - 1) /
        // 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Numbers 151 to 169 give quotient 3. Example: 169 gives 168 / 50 = 3.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is unregistered. For a registered layout the number is 1 to 169, the
    // quotient is 0 to 3, and one of the cases above returns or throws first.
    return null;
  }

  /**
   * Counterpart for a layout whose root is several views. It returns null for a null or empty
   * array. For a registered layout it reads only the first view's tag and throws if that tag is
   * null. No branch here builds a binding from an array, so whenever it does not throw, the result
   * is null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Tested before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException. The null test comes first, so views.length is never read on
    // a null reference.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view method. An unregistered layoutId gives 0, and the tag
    // is then not read at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; later elements are not inspected here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unregistered layouts and for registered ones whose first view has a tag, so
    // callers get null in either case.
    return null;
  }

  /**
   * Reverse lookup from a tag string to an R.layout value, for example layout/view_recycle_0 to
   * R.layout.view_recycle. It returns 0 for null and for any string not in InnerLayoutIdLookup,
   * the same not-found value that INTERNAL_LAYOUT_ID_LOOKUP produces. A value returned here,
   * passed to getDataBinder with a view carrying the same tag, leads to the case whose check
   * accepts that tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched, so that call does not trigger
    // the class's static block and the 169-entry map is not built for it.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, which fills
    // the map once; later calls only read it. Matching is by exact, case-sensitive String
    // equality, so a tag without the _0 suffix, or with different letter case, returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // get returns a null Integer for a missing key, and unboxing it directly would throw
    // NullPointerException. The explicit test turns that into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a small id into its name through InnerBrLookup: 0 gives _all, 1 gives click, and 2 gives
   * vm. Any other id, negative or 3 and above, gives null, because SparseArray.get returns null
   * for a missing key, and that null is returned to the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading sKeys here makes the JVM initialize InnerBrLookup on the first call only; later
    // calls read the already filled array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers, in a fixed order: the base adapters mapper first, then the one in
   * com.renvivo.base. Every call creates new instances and a new list, so callers can modify the
   * list without affecting later calls. The capacity of 2 matches the two add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Added first, so it comes before the com.renvivo.base mapper in the list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Constructed afresh on every call. It shares its simple name with this class and with the
    // mapper added above; only the fully qualified package tells the three apart, which is why
    // both adds spell out the package.
    result.add(new com.renvivo.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested class, so the JVM builds this table only when convertBrIdToString first reads sKeys,
   * not when DataBinderMapperImpl itself is initialized. Class initialization runs the static
   * block once, before any thread can read sKeys, and the only use of sKeys in this class
   * afterwards is a read.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three puts below, so the array does not grow while the static block
     * runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Keys 0, 1 and 2 form one sorted run. convertBrIdToString(0) returns _all, and no id
      // outside these three has a name.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      // The largest key is 2. Adding a name means another put here; the capacity above only avoids
      // regrowth and does not cap the number of entries.
      sKeys.put(2, "vm");
    }
  }

  /**
   * Holder for the tag-to-layout map used only by getLayoutId. As a nested class, its 169 puts run
   * on the first read of sKeys rather than when the outer class loads, so code that never calls
   * getLayoutId with a non-null tag never builds the map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 169 up to a table of 256 and resizes only after 0.75 of that,
     * 192 entries, so the 169 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(169);

    static {
      // Keys are the exact strings the switch cases test, and values are the R.layout values used
      // as keys in INTERNAL_LAYOUT_ID_LOOKUP, so the tables close a loop. Trace:
      // layout/activity_account_logout_0 gives R.layout.activity_account_logout, which maps to
      // internal 1, then quotient 0, internalGetViewDataBinding0, and the first case, whose check
      // accepts this same string.
      sKeys.put("layout/activity_account_logout_0", R.layout.activity_account_logout);
      sKeys.put("layout/activity_add_hot_module_0", R.layout.activity_add_hot_module);
      sKeys.put("layout/activity_baby_online_0", R.layout.activity_baby_online);
      sKeys.put("layout/activity_baby_online_full_screen_video_play_0", R.layout.activity_baby_online_full_screen_video_play);
      sKeys.put("layout/activity_baby_online_open_0", R.layout.activity_baby_online_open);
      sKeys.put("layout/activity_baby_online_open_choose_parents_0", R.layout.activity_baby_online_open_choose_parents);
      sKeys.put("layout/activity_baby_online_parents_watch_list_0", R.layout.activity_baby_online_parents_watch_list);
      sKeys.put("layout/activity_baby_online_video_manager_0", R.layout.activity_baby_online_video_manager);
      // The babyonline spelling appears in these keys exactly as in the matching cases.
      // getLayoutId with the baby_online spelling of a babyonline layout would return 0.
      sKeys.put("layout/activity_babyonline_parent_playback_history_0", R.layout.activity_babyonline_parent_playback_history);
      sKeys.put("layout/activity_babyonline_playback_history_0", R.layout.activity_babyonline_playback_history);
      sKeys.put("layout/activity_babyonline_watch_all_parentinfo_0", R.layout.activity_babyonline_watch_all_parentinfo);
      sKeys.put("layout/activity_babyonline_watch_parentinfo_0", R.layout.activity_babyonline_watch_parentinfo);
      sKeys.put("layout/activity_babyonline_watch_playback_0", R.layout.activity_babyonline_watch_playback);
      sKeys.put("layout/activity_babyonline_watch_statistics_0", R.layout.activity_babyonline_watch_statistics);
      sKeys.put("layout/activity_base_compose_0", R.layout.activity_base_compose);
      sKeys.put("layout/activity_bind_other_phone_0", R.layout.activity_bind_other_phone);
      sKeys.put("layout/activity_browse_moment_photos_0", R.layout.activity_browse_moment_photos);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_chat_setting_0", R.layout.activity_chat_setting);
      sKeys.put("layout/activity_check_camera_opening_hours_0", R.layout.activity_check_camera_opening_hours);
      sKeys.put("layout/activity_choose_classes_0", R.layout.activity_choose_classes);
      sKeys.put("layout/activity_choose_file_0", R.layout.activity_choose_file);
      sKeys.put("layout/activity_choose_publish_teacher_0", R.layout.activity_choose_publish_teacher);
      sKeys.put("layout/activity_class_broadcast_0", R.layout.activity_class_broadcast);
      sKeys.put("layout/activity_class_broadcast_details_0", R.layout.activity_class_broadcast_details);
      sKeys.put("layout/activity_cloud_collection_0", R.layout.activity_cloud_collection);
      sKeys.put("layout/activity_cloud_file_browsing_0", R.layout.activity_cloud_file_browsing);
      sKeys.put("layout/activity_cloud_file_opened_0", R.layout.activity_cloud_file_opened);
      sKeys.put("layout/activity_cloud_file_search_0", R.layout.activity_cloud_file_search);
      sKeys.put("layout/activity_cloud_image_browse_0", R.layout.activity_cloud_image_browse);
      sKeys.put("layout/activity_cloud_space_description_0", R.layout.activity_cloud_space_description);
      sKeys.put("layout/activity_common_edit_text_0", R.layout.activity_common_edit_text);
      sKeys.put("layout/activity_common_web_0", R.layout.activity_common_web);
      sKeys.put("layout/activity_conversation_0", R.layout.activity_conversation);
      sKeys.put("layout/activity_device_manager_0", R.layout.activity_device_manager);
      sKeys.put("layout/activity_discover_video_play_detail_0", R.layout.activity_discover_video_play_detail);
      sKeys.put("layout/activity_error_0", R.layout.activity_error);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_im_chat_search_0", R.layout.activity_im_chat_search);
      sKeys.put("layout/activity_im_search_0", R.layout.activity_im_search);
      sKeys.put("layout/activity_inspect_data_0", R.layout.activity_inspect_data);
      sKeys.put("layout/activity_listening_recorder_0", R.layout.activity_listening_recorder);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_materials_upload_list_0", R.layout.activity_materials_upload_list);
      sKeys.put("layout/activity_meeting_member_0", R.layout.activity_meeting_member);
      sKeys.put("layout/activity_message_list_0", R.layout.activity_message_list);
      sKeys.put("layout/activity_module_badge_set_0", R.layout.activity_module_badge_set);
      sKeys.put("layout/activity_moment_add_tag_0", R.layout.activity_moment_add_tag);
      sKeys.put("layout/activity_moment_choose_student_0", R.layout.activity_moment_choose_student);
      sKeys.put("layout/activity_moment_details_0", R.layout.activity_moment_details);
      sKeys.put("layout/activity_moment_filter_0", R.layout.activity_moment_filter);
      sKeys.put("layout/activity_moment_list_0", R.layout.activity_moment_list);
      sKeys.put("layout/activity_moment_photo_list_0", R.layout.activity_moment_photo_list);
      sKeys.put("layout/activity_moment_search_0", R.layout.activity_moment_search);
      sKeys.put("layout/activity_moment_set_visible_0", R.layout.activity_moment_set_visible);
      sKeys.put("layout/activity_moment_tag_list_0", R.layout.activity_moment_tag_list);
      sKeys.put("layout/activity_moment_text_template_list_0", R.layout.activity_moment_text_template_list);
      sKeys.put("layout/activity_moment_video_play_0", R.layout.activity_moment_video_play);
      sKeys.put("layout/activity_my_about_us_0", R.layout.activity_my_about_us);
      sKeys.put("layout/activity_my_account_security_0", R.layout.activity_my_account_security);
      sKeys.put("layout/activity_my_change_phone_0", R.layout.activity_my_change_phone);
      sKeys.put("layout/activity_my_clear_cache_0", R.layout.activity_my_clear_cache);
      sKeys.put("layout/activity_my_face_entry_0", R.layout.activity_my_face_entry);
      sKeys.put("layout/activity_my_feedback_0", R.layout.activity_my_feedback);
      sKeys.put("layout/activity_my_feedback_detail_0", R.layout.activity_my_feedback_detail);
      sKeys.put("layout/activity_my_feedback_list_0", R.layout.activity_my_feedback_list);
      sKeys.put("layout/activity_my_msg_subscribe_0", R.layout.activity_my_msg_subscribe);
      sKeys.put("layout/activity_my_permission_set_0", R.layout.activity_my_permission_set);
      sKeys.put("layout/activity_my_setup_0", R.layout.activity_my_setup);
      sKeys.put("layout/activity_one_pass_login_0", R.layout.activity_one_pass_login);
      sKeys.put("layout/activity_openim_chat_search_0", R.layout.activity_openim_chat_search);
      sKeys.put("layout/activity_openim_chat_setting_0", R.layout.activity_openim_chat_setting);
      sKeys.put("layout/activity_openim_chat_shell_0", R.layout.activity_openim_chat_shell);
      sKeys.put("layout/activity_openim_chat_team_setting_0", R.layout.activity_openim_chat_team_setting);
      sKeys.put("layout/activity_openim_conversation_search_0", R.layout.activity_openim_conversation_search);
      sKeys.put("layout/activity_openim_forward_contact_selector_layout_0", R.layout.activity_openim_forward_contact_selector_layout);
      sKeys.put("layout/activity_parent_select_contact_0", R.layout.activity_parent_select_contact);
      sKeys.put("layout/activity_parents_open_0", R.layout.activity_parents_open);
      sKeys.put("layout/activity_pass_login_0", R.layout.activity_pass_login);
      sKeys.put("layout/activity_pbl_add_materials_0", R.layout.activity_pbl_add_materials);
      sKeys.put("layout/activity_prompt_setting_0", R.layout.activity_prompt_setting);
      sKeys.put("layout/activity_prompt_setting_details_0", R.layout.activity_prompt_setting_details);
      sKeys.put("layout/activity_publish_moment_0", R.layout.activity_publish_moment);
      sKeys.put("layout/activity_recycle_0", R.layout.activity_recycle);
      sKeys.put("layout/activity_school_bus_0", R.layout.activity_school_bus);
      sKeys.put("layout/activity_school_bus_list_0", R.layout.activity_school_bus_list);
      sKeys.put("layout/activity_school_bus_statistics_0", R.layout.activity_school_bus_statistics);
      sKeys.put("layout/activity_school_cloud_0", R.layout.activity_school_cloud);
      sKeys.put("layout/activity_set_new_password_0", R.layout.activity_set_new_password);
      sKeys.put("layout/activity_smart_meeting_0", R.layout.activity_smart_meeting);
      sKeys.put("layout/activity_sms_verification_0", R.layout.activity_sms_verification);
      sKeys.put("layout/activity_switch_baby_0", R.layout.activity_switch_baby);
      sKeys.put("layout/activity_switch_school_0", R.layout.activity_switch_school);
      sKeys.put("layout/activity_system_message_0", R.layout.activity_system_message);
      sKeys.put("layout/activity_teacher_select_contact_0", R.layout.activity_teacher_select_contact);
      sKeys.put("layout/activity_team_mute_setting_0", R.layout.activity_team_mute_setting);
      sKeys.put("layout/activity_team_transfer_0", R.layout.activity_team_transfer);
      sKeys.put("layout/activity_temperature_device_bind_0", R.layout.activity_temperature_device_bind);
      sKeys.put("layout/activity_temperature_device_model_select_0", R.layout.activity_temperature_device_model_select);
      sKeys.put("layout/activity_temperature_usehelp_0", R.layout.activity_temperature_usehelp);
      // Maps activity_test's tag to its R.layout value. Through getDataBinder that value leads to
      // internal number 102 and to ActivityTestOnClickBindingImpl, not to a class named after the
      // layout.
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_transfer_list_0", R.layout.activity_transfer_list);
      sKeys.put("layout/activity_video_record_0", R.layout.activity_video_record);
      sKeys.put("layout/activity_video_trim_0", R.layout.activity_video_trim);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/activity_workbench_0", R.layout.activity_workbench);
      sKeys.put("layout/activity_workbench_set_0", R.layout.activity_workbench_set);
      sKeys.put("layout/dialog_openim_forward_selected_detail_0", R.layout.dialog_openim_forward_selected_detail);
      sKeys.put("layout/fragment_baby_online_class_camera_0", R.layout.fragment_baby_online_class_camera);
      sKeys.put("layout/fragment_baby_online_full_screen_video_play_0", R.layout.fragment_baby_online_full_screen_video_play);
      sKeys.put("layout/fragment_cate_module_list_0", R.layout.fragment_cate_module_list);
      sKeys.put("layout/fragment_cloud_file_download_0", R.layout.fragment_cloud_file_download);
      sKeys.put("layout/fragment_cloud_file_upload_0", R.layout.fragment_cloud_file_upload);
      sKeys.put("layout/fragment_common_web_0", R.layout.fragment_common_web);
      sKeys.put("layout/fragment_moment_comment_0", R.layout.fragment_moment_comment);
      sKeys.put("layout/fragment_moment_like_0", R.layout.fragment_moment_like);
      sKeys.put("layout/fragment_moment_list_0", R.layout.fragment_moment_list);
      sKeys.put("layout/fragment_moment_photos_0", R.layout.fragment_moment_photos);
      sKeys.put("layout/fragment_moment_read_user_0", R.layout.fragment_moment_read_user);
      sKeys.put("layout/fragment_moment_text_template_list_0", R.layout.fragment_moment_text_template_list);
      sKeys.put("layout/fragment_month_watch_statistics_0", R.layout.fragment_month_watch_statistics);
      sKeys.put("layout/fragment_openim_conversation_0", R.layout.fragment_openim_conversation);
      sKeys.put("layout/fragment_parent_campus_0", R.layout.fragment_parent_campus);
      sKeys.put("layout/fragment_parent_message_0", R.layout.fragment_parent_message);
      sKeys.put("layout/fragment_parent_my_0", R.layout.fragment_parent_my);
      sKeys.put("layout/fragment_parent_time_0", R.layout.fragment_parent_time);
      sKeys.put("layout/fragment_school_bus_statistics_0", R.layout.fragment_school_bus_statistics);
      sKeys.put("layout/fragment_sunshine_baby_product_introduction_0", R.layout.fragment_sunshine_baby_product_introduction);
      sKeys.put("layout/fragment_teacher_campus_0", R.layout.fragment_teacher_campus);
      sKeys.put("layout/fragment_teacher_message_0", R.layout.fragment_teacher_message);
      sKeys.put("layout/fragment_teacher_my_0", R.layout.fragment_teacher_my);
      sKeys.put("layout/fragment_teacher_resources_0", R.layout.fragment_teacher_resources);
      sKeys.put("layout/fragment_today_watch_statistics_0", R.layout.fragment_today_watch_statistics);
      sKeys.put("layout/fragment_week_watch_statistics_0", R.layout.fragment_week_watch_statistics);
      sKeys.put("layout/fragment_welfare_main_0", R.layout.fragment_welfare_main);
      sKeys.put("layout/fragment_workbench_0", R.layout.fragment_workbench);
      sKeys.put("layout/hc_ad_feed_bottom_pic_0", R.layout.hc_ad_feed_bottom_pic);
      sKeys.put("layout/hc_ad_feed_float_0", R.layout.hc_ad_feed_float);
      sKeys.put("layout/hc_ad_interstitial_image_0", R.layout.hc_ad_interstitial_image);
      sKeys.put("layout/hc_ad_interstitial_video_0", R.layout.hc_ad_interstitial_video);
      sKeys.put("layout/hc_ad_reward_video_0", R.layout.hc_ad_reward_video);
      // The horizontal and vertical splash keys differ only in that one word, and each returns its
      // own R.layout value. The orientation is carried by the tag string alone.
      sKeys.put("layout/hc_ad_splash_image_horizontal_layout_0", R.layout.hc_ad_splash_image_horizontal_layout);
      sKeys.put("layout/hc_ad_splash_image_vertical_layout_0", R.layout.hc_ad_splash_image_vertical_layout);
      sKeys.put("layout/hc_ad_splash_video_layout_0", R.layout.hc_ad_splash_video_layout);
      sKeys.put("layout/item_baby_online_parent_watch_0", R.layout.item_baby_online_parent_watch);
      sKeys.put("layout/item_im_search_0", R.layout.item_im_search);
      sKeys.put("layout/item_moment_photo_list_0", R.layout.item_moment_photo_list);
      sKeys.put("layout/item_my_ad_entrance_0", R.layout.item_my_ad_entrance);
      sKeys.put("layout/item_openim_chat_search_view_0", R.layout.item_openim_chat_search_view);
      sKeys.put("layout/item_openim_conversation_0", R.layout.item_openim_conversation);
      sKeys.put("layout/item_openim_forward_conversation_0", R.layout.item_openim_forward_conversation);
      sKeys.put("layout/item_openim_forward_selected_0", R.layout.item_openim_forward_selected);
      sKeys.put("layout/item_openim_forward_selected_detail_0", R.layout.item_openim_forward_selected_detail);
      sKeys.put("layout/item_openim_message_0", R.layout.item_openim_message);
      sKeys.put("layout/item_school_bus_statistics_0", R.layout.item_school_bus_statistics);
      sKeys.put("layout/openim_team_manager_activity_0", R.layout.openim_team_manager_activity);
      sKeys.put("layout/openim_team_manager_list_activity_0", R.layout.openim_team_manager_list_activity);
      sKeys.put("layout/openim_team_member_list_activity_0", R.layout.openim_team_member_list_activity);
      sKeys.put("layout/popup_cloud_file_menu_0", R.layout.popup_cloud_file_menu);
      sKeys.put("layout/popup_cloud_folder_menu_0", R.layout.popup_cloud_folder_menu);
      sKeys.put("layout/popup_date_wheel_view_0", R.layout.popup_date_wheel_view);
      sKeys.put("layout/popup_linkage_wheel_view_0", R.layout.popup_linkage_wheel_view);
      sKeys.put("layout/popup_option_wheel_view_0", R.layout.popup_option_wheel_view);
      sKeys.put("layout/popup_time_wheel_view_0", R.layout.popup_time_wheel_view);
      sKeys.put("layout/view_empty_0", R.layout.view_empty);
      sKeys.put("layout/view_guide_first_open_teacher_campus_step1_0", R.layout.view_guide_first_open_teacher_campus_step1);
      sKeys.put("layout/view_guide_first_open_teacher_campus_step2_0", R.layout.view_guide_first_open_teacher_campus_step2);
      // The 169th entry, one for each put in INTERNAL_LAYOUT_ID_LOOKUP and one for each switch
      // case, which is the invariant that keeps getLayoutId and getDataBinder consistent for every
      // registered layout.
      sKeys.put("layout/view_recycle_0", R.layout.view_recycle);
    }
  }
}
