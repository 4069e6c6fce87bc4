/*
 * Holds layout references as int literals in public static, non-final fields, so any code can
 * reassign one and every later reader sees that value. Read in declaration order, the fields draw
 * on six ascending columns of values that together span 2131558430 to 2131558816. Five of those
 * columns are each split into three stretches, one per section of the class, with the lowest
 * stretch in the middle section. Sorted by value, a field's neighbours are therefore usually five
 * or six declarations away rather than adjacent.
 */
package com.ixmetix.fast_and_shift;

/**
 * The class is final with a private constructor, so it serves only as a namespace for these static
 * fields. They are set once, in declaration order, when the class is first used.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    /**
     * Each field is named after the layout it holds (res/values/public.xml pins these values).
     * Fields come in blocks of five, one value from each of five interleaved runs. For example,
     * dialogPwfAddressDetails to itemPayDetail are 2131558478, 2131558532, 2131558584, 2131558639
     * and 2131558691. Neighbouring fields therefore jump across runs rather than step by one.
     */
    public static int dialogPwfAddressDetails = 2131558478;
    public static int fragment_evoca_loan_select_duration = 2131558532;
    public static int fragmentPhoneAuth = 2131558584;
    public static int itemAddAccount = 2131558639;
    public static int itemPayDetail = 2131558691;
    /**
     * The second block steps each run by one: 2131558479, 2131558533, 2131558585, 2131558640 and
     * 2131558692. Each is one above the matching field of the first block.
     */
    public static int dialogPwfOrderCreated = 2131558479;
    public static int fragment_express_loan_confirm = 2131558533;
    public static int fragmentPowerFullCreateOrder = 2131558585;
    public static int itemAddCard = 2131558640;
    public static int itemPinCodeDot = 2131558692;
    public static int dialogSelectFriendsFromGroup = 2131558480;
    public static int fragment_express_loan_create = 2131558534;
    public static int fragmentPowerFullHistory = 2131558586;
    public static int itemAddFavorite = 2131558641;
    public static int itemPowerfullCurrentPackage = 2131558693;
    public static int dialogSelection = 2131558481;
    public static int fragment_express_loan_intro = 2131558535;
    public static int fragmentPowerfull = 2131558587;
    public static int itemAtmHistory = 2131558642;
    public static int itemPowerfullHeader = 2131558694;
    public static int dialogStatus = 2131558482;
    public static int fragmentExpressLoanSelectAmount = 2131558536;
    public static int fragmentPowerfullPackages = 2131558588;
    public static int item_auto_card_history = 2131558643;
    public static int itemPowerfullHistory = 2131558695;
    public static int dialogTeaser = 2131558483;
    public static int fragmentExpressLoanSetupDetails = 2131558537;
    public static int fragmentPowerfullPay = 2131558589;
    public static int item_beneficiary_layout = 2131558644;
    public static int itemPowerfullPackage = 2131558696;
    /**
     * The first run skips 2131558484 here: dialogTeaser is 2131558483 and evocaBankAccount is
     * 2131558485. The other four runs in this block still step by one.
     */
    public static int evocaBankAccount = 2131558485;
    public static int fragmentFaq = 2131558538;
    public static int fragmentPowerfullStations = 2131558590;
    public static int item_beneficiary_bottom_dialog = 2131558645;
    public static int itemPromotion = 2131558697;
    public static int fast_bank_account = 2131558486;
    public static int fragmentFastexHistory = 2131558539;
    public static int fragmentPrivacyWeb = 2131558591;
    public static int item_branch_layout = 2131558646;
    public static int itemPwfAddressImage = 2131558698;
    public static int fastex_account = 2131558487;
    public static int fragmentFavoritesAndGroups = 2131558540;
    public static int fragmentProblemSubmit = 2131558592;
    public static int item_card = 2131558647;
    public static int itemQuickOption = 2131558699;
    public static int fastex_tab = 2131558488;
    public static int fragmentFavoritesAndGroupsSearch = 2131558541;
    public static int fragmentProfile = 2131558593;
    public static int item_card_home = 2131558648;
    public static int itemRecyclerString = 2131558700;
    /**
     * The first run skips again here. fastex_tab is 2131558488 and fragment_account_replenish is
     * 2131558490, so no field in the class holds 2131558489.
     */
    public static int fragment_account_replenish = 2131558490;
    public static int fragmentFilter = 2131558542;
    public static int fragmentPromo = 2131558594;
    public static int item_cars_and_fines_layout = 2131558649;
    public static int item_search = 2131558701;
    public static int fragment_add_beneficiary = 2131558491;
    public static int fragmentFilterAtm = 2131558543;
    public static int fragmentRate = 2131558595;
    public static int item_check = 2131558650;
    public static int item_select_friends_active = 2131558702;
    public static int fragment_add_car = 2131558492;
    public static int fragmentFilterYerevanCity = 2131558544;
    public static int fragmentReplenish = 2131558596;
    public static int item_choose_insurance_company = 2131558651;
    public static int item_select_friends_deactive = 2131558703;
    public static int fragment_add_card = 2131558493;
    public static int fragmentFinePoints = 2131558545;
    public static int fragment_request_history = 2131558597;
    public static int item_choose_payment_type = 2131558652;
    public static int item_service = 2131558704;
    public static int fragment_add_favorites_or_group = 2131558494;
    public static int fragmentFinesPayId = 2131558546;
    public static int fragment_request_qr = 2131558598;
    public static int item_date_quick_option = 2131558653;
    public static int item_service_category = 2131558705;
    /**
     * Here the five runs stand at 2131558495, 2131558547, 2131558599, 2131558654 and 2131558706.
     * Each field's value minus the one above it is 52, 52, 55 and 52 across the block, never 1.
     */
    public static int fragment_add_group_form_history = 2131558495;
    public static int fragmentFriendsGroupListId = 2131558547;
    public static int fragment_request_qr_deatail = 2131558599;
    public static int item_default_card = 2131558654;
    public static int item_spending = 2131558706;
    public static int fragment_add_group_from_favorites = 2131558496;
    public static int fragmentGroupMoneyRequestId = 2131558548;
    public static int fragment_request_wallet = 2131558600;
    public static int item_dialog_selection = 2131558655;
    public static int item_split_bill = 2131558707;
    public static int fragment_ai_assist_web_view = 2131558497;
    public static int fragmentGroupMoneyRequestCreateId = 2131558549;
    public static int fragment_request_wallet_detail = 2131558601;
    public static int item_evoca_loan_terms = 2131558656;
    public static int item_split_bill_history = 2131558708;
    public static int fragment_atm_history = 2131558498;
    public static int fragmentGroupMoneyRequestHistoryId = 2131558550;
    public static int fragmentResetPassword = 2131558602;
    public static int item_express_loan_intro = 2131558657;
    public static int item_split_group_money_request = 2131558709;
    public static int fragment_atm_withdraw = 2131558499;
    public static int fragment_group_money_request_history_details = 2131558551;
    public static int fragmentScan = 2131558603;
    public static int item_express_loan_privacy_policy = 2131558658;
    public static int itemStoryBaner = 2131558710;
    public static int fragment_banking = 2131558500;
    public static int fragment_group_pay = 2131558552;
    public static int fragmentScanCard = 2131558604;
    public static int item_faq = 2131558659;
    public static int itemSubgroupSpending = 2131558711;
    public static int fragment_beneficiaries = 2131558501;
    public static int fragment_have_problem = 2131558553;
    public static int fragmentSchedule = 2131558605;
    public static int item_fastex_transaction = 2131558660;
    public static int itemTerminal = 2131558712;
    public static int fragment_benefits = 2131558502;
    public static int fragment_history = 2131558554;
    public static int fragmentSeeBalance = 2131558606;
    public static int item_favorite = 2131558661;
    public static int itemTopPayment = 2131558713;
    public static int fragment_bind_fastex_account = 2131558503;
    public static int fragment_history_check = 2131558555;
    public static int fragmentSelectLoanAmount = 2131558607;
    public static int item_fine_points = 2131558662;
    public static int itemUsePurpose = 2131558714;
    public static int fragment_branches = 2131558504;
    public static int fragmentHome = 2131558556;
    public static int fragment_select_loan_provider = 2131558608;
    public static int item_fines_detail = 2131558663;
    public static int itemYerevanCityHistory = 2131558715;
    /**
     * This last block of the opening section holds the top of each of its five runs: 2131558505,
     * 2131558557, 2131558609, 2131558664 and 2131558716. Each top sits just below where the next
     * column begins. For example, 2131558506 opens the second column at
     * fragment_card_auto_replenish_by_fastex, and the same holds for 2131558558, 2131558610 and
     * 2131558665.
     */
    public static int fragment_camera_screen = 2131558505;
    public static int fragment_home_banner_web_view = 2131558557;
    public static int fragment_service_categories = 2131558609;
    public static int item_fragment_benefits = 2131558664;
    public static int layoutRequestHistory = 2131558716;
    /**
     * From activityMain to walletXTab each block has six fields. The first five columns restart at
     * the bottom of their ranges: 2131558430, 2131558506, 2131558558, 2131558610 and 2131558665. A
     * sixth column begins at loadingView with 2131558718, two above the opening section's highest
     * value, 2131558716. No field holds 2131558717.
     */
    public static int activityMain = 2131558430;
    public static int fragment_card_auto_replenish_by_fastex = 2131558506;
    public static int fragmentIdentification = 2131558558;
    public static int fragment_service_search = 2131558610;
    public static int item_fragment_my_referrals = 2131558665;
    public static int loadingView = 2131558718;
    public static int activityMyScanner = 2131558431;
    public static int fragment_card_auto_replenish_history = 2131558507;
    public static int fragmentImageCrop = 2131558559;
    public static int fragment_settings = 2131558611;
    public static int item_frequently_requisites = 2131558666;
    public static int multiProviderItemKeyValue = 2131558770;
    /**
     * The first column moves in uneven steps in this section: 2131558430, 2131558431, then
     * 2131558433 here and 2131558437 in the next block. No field holds 2131558432 or 2131558434 to
     * 2131558436.
     */
    public static int addBeneficiaryDialog = 2131558433;
    public static int fragment_card_scan = 2131558508;
    public static int fragmentImageProcessing = 2131558560;
    public static int fragment_spending_group_history = 2131558612;
    public static int item_friend = 2131558667;
    public static int noResultFound = 2131558771;
    public static int appUpdateDialog = 2131558437;
    public static int fragment_cars_and_fines = 2131558509;
    public static int fragment_insert_amount = 2131558561;
    public static int fragment_spending_sub_group = 2131558613;
    public static int item_friends_group_list = 2131558668;
    /**
     * The sixth column is sparse. After loadingView's 2131558718 it jumps to 2131558770 at
     * multiProviderItemKeyValue, then to 2131558771, and here to 2131558787.
     */
    public static int optionsDialog = 2131558787;
    public static int bankRecyclerItem = 2131558438;
    public static int fragment_change_email = 2131558510;
    public static int fragment_internal_scan = 2131558562;
    public static int fragment_spendings = 2131558614;
    public static int item_group = 2131558669;
    public static int paymentSummary = 2131558788;
    public static int basicDialog = 2131558439;
    public static int fragment_change_password = 2131558511;
    public static int fragment_junior_image = 2131558563;
    public static int fragment_splash_intro = 2131558615;
    public static int item_group_bottom_sheet = 2131558670;
    public static int permissionDialog = 2131558792;
    public static int biometricDialog = 2131558440;
    public static int fragment_change_phone = 2131558512;
    public static int fragment_junior_personal_info = 2131558564;
    public static int fragment_split_bill = 2131558616;
    public static int item_group_detail = 2131558671;
    public static int propertyTaxInfoItemKeyValue = 2131558793;
    public static int bottomSheetLayout = 2131558441;
    public static int fragment_check_fine_points = 2131558513;
    public static int fragment_loan_confirm = 2131558565;
    public static int fragment_split_details = 2131558617;
    public static int item_group_money_request = 2131558672;
    public static int scanSurfaceView = 2131558801;
    public static int chooseCashOutTypeDialog = 2131558442;
    public static int fragment_child_service = 2131558514;
    public static int fragment_loan_details = 2131558566;
    public static int fragment_stories_banner = 2131558618;
    public static int item_group_money_request_approved_history = 2131558673;
    public static int selectEvocaLoanDurationDialog = 2131558805;
    public static int choosePaymentTypeDialog = 2131558443;
    public static int fragment_choose_bank = 2131558515;
    public static int fragment_login = 2131558567;
    public static int fragmentTabHistory = 2131558619;
    public static int item_group_money_request_history_details = 2131558674;
    public static int selectedPaymentMethod = 2131558806;
    public static int datePickerBottomSheet = 2131558447;
    public static int fragment_choose_insurance_company = 2131558516;
    public static int fragment_loyalty_champion = 2131558568;
    public static int fragmentTakeSelfie = 2131558620;
    public static int item_group_money_request_pending_history = 2131558675;
    public static int simpleDialog = 2131558807;
    /**
     * The first column jumps from datePickerBottomSheet's 2131558447 to 2131558463. This is the
     * largest skip in the first five columns: no field holds 2131558448 to 2131558462.
     */
    public static int dialogAddressChooser = 2131558463;
    public static int fragment_choose_insurance_duration = 2131558517;
    public static int fragment_loyalty_levels = 2131558569;
    public static int fragmentTerminalsMap = 2131558621;
    public static int item_have_problem = 2131558676;
    public static int topupDialogSelection = 2131558810;
    public static int dialogChooser = 2131558464;
    public static int fragment_contact_us = 2131558518;
    public static int fragmentMakeFavoriteDetail = 2131558570;
    public static int fragmentTransferBetweenAccounts = 2131558622;
    public static int item_history = 2131558677;
    /**
     * walletXTab, 2131558816, is the last and highest value of the sixth column and of the whole
     * class. After this block the sixth column ends and blocks go back to five fields.
     */
    public static int walletXTab = 2131558816;
    /**
     * The closing section resumes each of the five columns one above where the six-wide section
     * stopped. Its first values, 2131558465, 2131558519, 2131558571, 2131558623 and 2131558678,
     * follow 2131558464, 2131558518, 2131558570, 2131558622 and 2131558677.
     */
    public static int dialogContactUs = 2131558465;
    public static int fragment_create_fastex_account = 2131558519;
    public static int fragmentMessaging = 2131558571;
    public static int fragmentTransferPay = 2131558623;
    public static int item_home_account = 2131558678;
    public static int dialogCreateFavorite = 2131558466;
    public static int fragmentCreateFriendsGroup = 2131558520;
    public static int fragmentMultiProvider = 2131558572;
    public static int fragmentTransferQr = 2131558624;
    public static int item_home_banner = 2131558679;
    public static int dialogCreateFavoriteAndGroup = 2131558467;
    public static int fragmentCreateLoanOrder = 2131558521;
    public static int fragment_my_car = 2131558573;
    public static int fragmentTransferVpos = 2131558625;
    public static int item_home_groups_and_favorites = 2131558680;
    public static int dialogCreateGroup = 2131558468;
    public static int fragmentCreateNewPassword = 2131558522;
    public static int fragment_my_loyalty_program = 2131558574;
    public static int fragmentTransfersAction = 2131558626;
    public static int item_home_transaction = 2131558681;
    public static int dialogEditDeleteFavoritesAndGroups = 2131558469;
    public static int fragmentCreatePinCode = 2131558523;
    public static int fragment_my_referrals = 2131558575;
    public static int fragmentVerification = 2131558627;
    public static int itemIntro = 2131558682;
    public static int dialogGroupChooser = 2131558470;
    public static int fragmentDefaultPaymentMethod = 2131558524;
    public static int fragmentNewNavigationLayout = 2131558576;
    public static int fragmentWalletxIntro = 2131558628;
    public static int itemLoanProvider = 2131558683;
    public static int dialogIconStatus = 2131558471;
    public static int fragmentDeleteAccount = 2131558525;
    public static int fragmentNotificationsLayout = 2131558577;
    public static int fragmentWalletxSetup = 2131558629;
    public static int itemLoyaltyIconViewPager = 2131558684;
    public static int dialog_not_trusted_no_email = 2131558472;
    public static int fragmentEnterPinCode = 2131558526;
    public static int fragmentPassAuthLayout = 2131558578;
    public static int fragmentWebView = 2131558630;
    public static int itemLoyaltyViewPager = 2131558685;
    public static int dialog_option_chooser = 2131558473;
    public static int fragmentErrorPage = 2131558527;
    public static int fragmentPayLayout = 2131558579;
    public static int fragmentYerevanCityHistory = 2131558631;
    public static int itemMainDetail = 2131558686;
    public static int dialog_payment_additional_details = 2131558474;
    public static int fragmentCreate = 2131558528;
    public static int fragmentPaymentActionsLayout = 2131558580;
    /**
     * The fourth column skips 2131558632 here, going from fragmentYerevanCityHistory's 2131558631
     * to homeBankingTabs' 2131558633.
     */
    public static int homeBankingTabs = 2131558633;
    public static int itemMultiProvider = 2131558687;
    public static int dialog_payment_method_chooser = 2131558475;
    public static int loanConfirmPercentLayout = 2131558529;
    public static int fragmentPdfViewer = 2131558581;
    /**
     * A second skip in the fourth column: no field holds 2131558634 or 2131558635, as
     * inProcessBankAccount takes 2131558636.
     */
    public static int inProcessBankAccount = 2131558636;
    public static int itemNotes = 2131558688;
    public static int dialog_payment_success = 2131558476;
    public static int loanIntroLayout = 2131558530;
    public static int fragmentPendingPos = 2131558582;
    public static int inputDialog = 2131558637;
    public static int itemNotification = 2131558689;
    /**
     * The final block holds the top of each column in this section: 2131558477, 2131558531,
     * 2131558583, 2131558638 and 2131558690. Each is one below the values of the first block at
     * the top of the class, 2131558478, 2131558532, 2131558584, 2131558639 and 2131558691. A
     * column read in value order therefore runs through the middle section, then this closing
     * section, then the opening one.
     */
    public static int dialog_power_full_packages = 2131558477;
    public static int loanSelectAmountLayout = 2131558531;
    public static int fragmentPersonalData = 2131558583;
    public static int itemAbonentResult = 2131558638;
    public static int itemOptionDialog = 2131558690;
}
