/*
 * Holds references, mostly to string resources: twelve numbered int literals and named fields read
 * from R when the class initialises. Not every named field is a string: two come from R.id and one
 * from R.raw.
 */
package com.ixmetix.fast_and_shift;

public final class StringIds {
    private StringIds() {
    }

    /**
     * The values ascend with gaps. The consecutive stretches are stringId1 to stringId3
     * (2131951625 to 2131951627), stringId7 to stringId9 (2131951648 to 2131951650), and
     * stringId10 to stringId11.
     */
    public static int stringId1 = 2131951625;
    public static int stringId2 = 2131951626;
    public static int stringId3 = 2131951627;
    public static int stringId4 = 2131951635;
    public static int stringId5 = 2131951642;
    public static int stringId6 = 2131951646;
    public static int stringId7 = 2131951648;
    public static int stringId8 = 2131951649;
    public static int stringId9 = 2131951650;
    public static int stringId10 = 2131951653;
    public static int stringId11 = 2131951654;
    public static int stringId12 = 2131951657;

    /**
     * Named fields, taken from R at class load, so they follow the resources.
     */
    public static int accountNumberAction = R.string.account_number_action;
    public static int amountStepError = R.string.amount_step_error;
    public static int AUTOFILL_CONFIRM_MESSAGE = R.string.autofill_confirm_message;
    public static int beneficiariesAction = R.string.beneficiaries_action;
    public static int CANCEL = R.string.cancel;
    public static int cardErrorText = R.string.card_error_text;
    public static int CONFIRM = R.string.confirm;
    public static int contactsAction = R.string.contacts_action;
    /**
     * disabledKey and extractedValue below hold ids from R.id, not strings, so they belong with
     * view lookups rather than string lookups.
     */
    public static int disabledKey = R.id.disabled_key;
    public static int expressLoanPendingButton = R.string.express_loan_pending_button;
    public static int expressLoanPendingTitle = R.string.express_loan_pending_title;
    public static int expressLoanSuccessButton = R.string.express_loan_success_button;
    public static int expressLoanSuccessTitle = R.string.express_loan_success_title;
    public static int extractedValue = R.id.extracted_value;
    public static int FASTEX_ACCOUNT_CREATED = R.string.fastex_account_created;
    /**
     * livenessLicense refers to a raw resource, which is read as a stream rather than through a
     * string lookup.
     */
    public static int livenessLicense = R.raw.liveness_license;
    public static int maxAmountHelper = R.string.max_amount_helper;
    public static int maxAmountMessage = R.string.max_amount_message;
    public static int minAmountHelper = R.string.min_amount_helper;
    public static int minAmountMessage = R.string.min_amount_message;
    public static int myRequests = R.string.my_requests;
    public static int requestQrTitle = R.string.request_qr_title;
    public static int requestsToMe = R.string.requests_to_me;
    public static int termsWebViewTitle = R.string.terms_web_view_title;
}
