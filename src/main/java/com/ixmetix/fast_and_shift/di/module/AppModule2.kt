/*
 * Registers with Koin how to build each view model the screens ask for, plus one plain factory.
 * viewModelOf entries fill every constructor argument from the container by type, so callers pass
 * nothing. Lambda entries take values the caller supplies, such as ids, flags or server responses,
 * and fill the remaining arguments with get(). Callers must pass those values in the declared
 * order and with the declared types. Every type a get() resolves must be registered in some module
 * loaded with this one, or resolution fails when the view model is first requested.
 */
package com.ixmetix.fast_and_shift.di.module

import app.fines.AccountViewModel
import app.auth.AuthFlowViewModel
import app.banking.viewmodel.BankingViewModel2 as BankingDetailsViewModel
import app.banking.viewmodel.BankingViewModel
import app.history2.HistoryViewModel as BeneficiaryHistoryViewModel
import app.beneficiaries.DeviceViewModel
import app.cars.CarsAndFinesViewModel
import app.cars.CarsViewModel
import app.profile2.ChangePasswordViewModel
import app.check.CheckViewModel
import app.check.TransactionsViewModel
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.CreateExpressLoan
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.AllowedPaymentMethods
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse
import com.ixmetix.fast_and_shift.data.model.response.CarsModel
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.CreateExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.GroupService
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.JuniorIdentifyRequest
import com.ixmetix.fast_and_shift.data.model.response.PowerFullOrder
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.TransferRequestWalletResponse as RequestWallet
import com.ixmetix.fast_and_shift.data.model.response.SpendingGroup
import com.ixmetix.fast_and_shift.data.model.response.VPosOrder
import com.ixmetix.fast_and_shift.data.model.response.VerifyJuniorRequest
import com.ixmetix.fast_and_shift.presentation.screen.history.spendings.SpendingsViewModel as SpendingsHistoryViewModel
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeViewModel as PinCodeSetupViewModel
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.PinCodeViewModel
import common.EmptyViewModel
import app.constants.PaymentSourceType
import app.constants.SessionStore
import app.constants.TransferDirection
import app.constants.VerificationType
import app.contacts.ContactsViewModel
import app.ui.viewmodel.LoanViewModel as IntegerSpecViewModel
import app.ui.viewmodel.LoanAmountViewModel
import app.deleteaccount.DeleteAccountViewModel
import loan.LoanDetailViewModel as ExpressLoanIntroViewModel
import loan.ExpressLoanCreateViewModel as ExpressLoanRequestViewModel
import loan.ExpressLoanViewModel
import loan.LoanAmountState
import loan.LoanTermsViewModel
import app.favorites.FavoriteGroupViewModel
import app.favorites.viewmodel.FavoritesViewModel
import favorites.ui.FavoritesViewModel as FavoritesListViewModel
import viewmodel.FavoritesAndGroupsSearchViewModel
import filerequest.FileRequest
import files.FileRequestViewModel
import friendgroups.FriendsGroupListViewModel
import app.friends.vm.SplitBillViewModel as GroupMembersViewModel
import app.friends.vm.GroupMoneyRequestHistoryDetailsViewModel
import app.friends.vm.GroupMoneyRequestHistoryViewModel
import app.friends.vm.WalletRequestViewModel
import app.friends.FriendsGroupViewModel
import app.friends.vm.FriendsGroupViewModel as FriendsListViewModel
import app.group.GroupViewModel
import handler.HandlerViewModel
import history.FilterViewModel
import history.HistoryViewModel
import app.home.HomeViewModel
import app.dashboard.DashboardViewModel
import app.identification.IdentificationViewModel
import app.insurance.check.DateFilterViewModel
import app.insurance.check.InsuranceCheckViewModel
import junior.PersonalInfoViewModel
import juniorverify.VerifyJuniorViewModel
import app.loan.LoanConfirmViewModel2 as EvocaCreateViewModel
import app.loan.LoanIntroViewModel as EvocaIntroConfirmViewModel
import app.loan.EvocaLoanViewModel
import app.loan.LoanConfirmViewModel
import app.loan.PaymentViewModel as LoanPaymentViewModel
import app.loyalty.BenefitsViewModel
import app.loyalty.LoyaltyEventsViewModel
import app.loyalty.LoyaltyLevel as LoyaltyLevel2
import app.loyalty.LoyaltyViewModel
import notifications.NotificationsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import app.category.ui.CategoryViewModel as StringNamedViewModel
import app.auth.viewmodel.ChangePassViewModel
import app.transfer.PaymentViewModel
import app.items.PaymentListViewModel as PaymentDetailsViewModel
import app.pos.PosViewModel as PosDetailViewModel
import app.powerfull.MembershipViewModel
import app.powerfull.PaymentMethodsViewModel
import app.powerfull.PowerFullOrderViewModel
import app.powerfull.PowerFullPaymentViewModel
import app.powerfull.PreferenceViewModel
import app.profile.ProfileViewModel
import viewmodel.MessagingViewModel as ScopedStringViewModel
import app.payment.PaymentCheckViewModel as CheckResultTripleViewModel
import app.search.ProviderSearchViewModel
import app.qr.QrRequestViewModel
import receipt.ReceiptViewModel
import app.banking.refill.RefillAmountViewModel
import app.banking.refill.PaymentViewModel as RefillPaymentViewModel
import auth.viewmodel.ContextViewModel
import auth.viewmodel.RegistrationViewModel
import app.replenish.viewmodel.ReplenishViewModel
import requestwallet.RequestWalletViewModel
import app.resetpassword.ResetPasswordViewModel
import app.identification.ScanViewModel
import scanresult.ScanResultViewModel
import app.search2.SearchViewModel
import app.search2.SearchParamsHelper
import session.SessionViewModel
import settings.SettingsViewModel
import app.spending.SpendingGroupViewModel
import ui.transactions.SpendingGroupHistoryViewModel
import app.splash.SplashViewModel
import app.split.SplitViewModel
import app.splitbill.ui.SplitBillTransactionViewModel
import app.splitbill.ui.SplitBillViewModel
import app.viewmodel.SsnViewModel
import statement.StatementViewModel
import terminals.TerminalsViewModel
import topup.TopUpViewModel
import transactions.TransactionDetailsViewModel
import app.history3.HistoryViewModel as TransactionHistoryViewModel
import verification.EmailVerificationViewModel
import verification.SimpleVerification
import app.payment.vpos.VPosPaymentViewModel
import app.wallet.RequestHistoryViewModel as WalletHistoryViewModel
import app.wallet.WalletViewModel
import payment.refill.RefillViewModel
import app.wallet2.SchemaHelper
import app.wallet2.SchemaMode
import app.autofill.history.AutoFillViewModel
import app.autofill.history.CardHistoryViewModel
import app.autofill.history.DetailViewModel
import app.autofill.history.ListViewModel
import autofill.AutoFillViewModel as AutoFillFormViewModel
import app.wallet2.WalletViewModel as Wallet2ViewModel

// View models; the ones built in a lambda take their arguments from the injection parameters, by position.
val module: Module = module {

    // viewModelOf takes a constructor reference and resolves each parameter with get(). A new
    // constructor parameter therefore needs only a matching registration somewhere in the
    // container, not an edit here.
    viewModelOf(::AuthFlowViewModel)

    // The activity's view model (MainActivity), which its screens share.
    viewModelOf(::DashboardViewModel)

    viewModelOf(::ContextViewModel)

    // The caller's first parameter is the state string, and the other two arguments come from the
    // container. A request made without parameters has nothing at position 0, so Koin throws
    // instead of building the view model.
    viewModel { (state: String) ->
        RegistrationViewModel(state, get(), get())
    }

    viewModelOf(::SplashViewModel)

    viewModelOf(::BankingViewModel)

    viewModelOf(::EmptyViewModel)

    // The screen supplies the PaymentSourceType. Android keeps one view model per owner, so a
    // later request from the same owner returns the existing instance and its new parameter is
    // ignored.
    viewModel { (paymentSourceType: PaymentSourceType) ->
        WalletViewModel(paymentSourceType, get(), get())
    }

    viewModelOf(::WalletHistoryViewModel)

    viewModelOf(::QrRequestViewModel)

    viewModel { (id: String) ->
        PaymentViewModel(id, get())
    }

    // All three parameters are Strings, so passing them in the wrong order still compiles. The
    // caller must keep the order terminalId, providerId, brandName.
    viewModel { (terminalId: String, providerId: String, brandName: String) ->
        PosDetailViewModel(terminalId, providerId, brandName, get())
    }

    // The source type comes first and the action string second; the three services are injected.
    viewModel { (paymentSourceType: PaymentSourceType, action: String) ->
        TopUpViewModel(paymentSourceType, action, get(), get(), get())
    }

    viewModelOf(::ProfileViewModel)

    viewModelOf(::ChangePassViewModel)

    viewModelOf(::ResetPasswordViewModel)

    // Only the openWallet flag comes from the caller. The twelve get() calls each resolve by the
    // type of the constructor parameter in the same position.
    viewModel { (openWallet: Boolean) ->
        HomeViewModel(
            openWallet,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModelOf(::TerminalsViewModel)

    viewModelOf(::ContactsViewModel)

    viewModelOf(::FavoritesListViewModel)

    viewModelOf(::ChangePasswordViewModel)

    viewModelOf(::ReplenishViewModel)

    viewModelOf(::ReceiptViewModel)

    // The first four parameters are nullable, so a caller can send parametersOf(null, null, null,
    // null, false). The fifth is a non-null Boolean and must always be supplied.
    viewModel { (providerId: String?, providerType: String?, groupId: Int?, checkResult: CheckResult?, isGroupProvider: Boolean) ->
        RefillPaymentViewModel(
            providerId,
            providerType,
            groupId,
            checkResult,
            isGroupProvider,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The caller passes a single AccountItem. The constructor takes it second, after the injected
    // dependency.
    viewModel { (account: AccountItem) ->
        RefillAmountViewModel(get(), account)
    }

    // The caller passes four values, but the constructor takes isGroupProvider fifth, after one
    // injected argument. Caller order and constructor order therefore differ.
    viewModel { (providerId: String?, providerType: String?, provider: Provider?, isGroupProvider: Boolean) ->
        SearchViewModel(
            providerId,
            providerType,
            provider,
            get(),
            isGroupProvider,
            get(),
            get()
        )
    }

    // The check id comes before the step name, and both are Strings, so a swap is not caught by
    // type.
    viewModel { (checkId: String, step: String) ->
        TransactionsViewModel(
            checkId,
            step,
            get(),
            get(),
            get(),
            get()
        )
    }

    // The parameter is nullable, so the caller may pass null when there is no request object.
    viewModel { (requestWallet: com.ixmetix.fast_and_shift.data.model.response.RequestWallet?) ->
        RequestWalletViewModel(requestWallet, get())
    }

    viewModelOf(::IdentificationViewModel)

    viewModelOf(::DeviceViewModel)

    // The caller order here is checkResult, providerId, providerType. The entry for
    // CheckResultTripleViewModel expects a different order.
    viewModel { (checkResult: CheckResult, providerId: String, providerType: String) ->
        FavoritesViewModel(checkResult, providerId, providerType, get(), get())
    }

    viewModelOf(::SsnViewModel)

    viewModelOf(::HistoryViewModel)

    viewModel { (order: VPosOrder) ->
        VPosPaymentViewModel(order, get())
    }

    viewModel { (groupResponse: GroupResponse) ->
        GroupViewModel(groupResponse, get())
    }

    // Both this entry and the next take a VerificationType, but they build different classes. Each
    // screen asks for its own class.
    viewModel { (type: VerificationType) ->
        EmailVerificationViewModel(type, get())
    }

    // Built from the caller's type alone, with nothing resolved from the container.
    viewModel { (type: VerificationType) ->
        SimpleVerification(type)
    }

    viewModelOf(::PinCodeViewModel)

    // The user and password both come from the caller, and no service is injected.
    viewModel { (user: UserData, password: String) ->
        PinCodeSetupViewModel(user, password)
    }

    viewModelOf(::BankingDetailsViewModel)

    viewModelOf(::ScanViewModel)

    viewModelOf(::HandlerViewModel)

    viewModelOf(::SessionViewModel)

    // The session store is passed in by the screen instead of being resolved from the container.
    viewModel { (sessionStore: SessionStore) ->
        FavoriteGroupViewModel(sessionStore, get())
    }

    viewModelOf(::LoanAmountViewModel)

    // The product id must be passed as an Int.
    viewModel { (creditProductId: Int) ->
        IntegerSpecViewModel(creditProductId, get(), get())
    }

    // Both values may be null, and the view model needs no container services.
    viewModel { (id: String?, action: String?) ->
        ProviderSearchViewModel(id, action)
    }

    viewModelOf(::CarsViewModel)

    viewModelOf(::AccountViewModel)

    viewModelOf(::SettingsViewModel)

    viewModelOf(::SplitViewModel)

    // The amount is declared Double, so the caller passes 100.0 rather than the Int 100. The
    // operation string comes second.
    viewModel { (amount: Double, operation: String) ->
        SplitBillViewModel(amount, operation, get(), get(), get())
    }

    viewModelOf(::SplitBillTransactionViewModel)

    viewModelOf(::SpendingGroupHistoryViewModel)

    viewModelOf(::RefillViewModel)

    viewModelOf(::DeleteAccountViewModel)

    viewModelOf(::TransactionHistoryViewModel)

    viewModelOf(::TransactionDetailsViewModel)

    viewModelOf(::StatementViewModel)

    viewModelOf(::MembershipViewModel)

    viewModelOf(::PaymentMethodsViewModel)

    viewModelOf(::PreferenceViewModel)

    viewModelOf(::NotificationsViewModel)

    // The caller order is providerType, providerId, checkResult, which is the reverse of the
    // FavoritesViewModel entry above.
    viewModel { (providerType: String, providerId: String, checkResult: CheckResult) ->
        CheckResultTripleViewModel(
            providerType,
            providerId,
            checkResult,
            get(),
            get(),
            get(),
            get()
        )
    }

    viewModelOf(::SpendingsHistoryViewModel)

    viewModelOf(::LoyaltyViewModel)

    // The loyalty level chosen on the calling screen is the only caller parameter.
    viewModel { (level: LoyaltyLevel2) ->
        BenefitsViewModel(level, get())
    }

    viewModel { (orderId: String) ->
        PowerFullOrderViewModel(orderId, get())
    }

    // The order comes first and the allowed payment methods second.
    viewModel { (order: PowerFullOrder, paymentMethods: AllowedPaymentMethods) ->
        PowerFullPaymentViewModel(order, paymentMethods, get(), get())
    }

    // start and end are declared Long, so the caller passes Long values such as 0L instead of Int
    // literals. The order is direction, start, end, group.
    viewModel { (direction: TransferDirection, start: Long, end: Long, group: SpendingGroup) ->
        SpendingGroupViewModel(direction, start, end, group)
    }

    // Registered as a view model, with every constructor argument resolved from the container.
    viewModelOf(::SchemaHelper)

    viewModel { (mode: SchemaMode) ->
        Wallet2ViewModel(mode, get())
    }

    viewModelOf(::PaymentDetailsViewModel)

    // Built only from the cars model the caller passes.
    viewModel { (carsModel: CarsModel) ->
        CarsAndFinesViewModel(carsModel)
    }

    viewModel { (operation: String) ->
        ScopedStringViewModel(operation, get())
    }

    viewModel { (service: GroupService) ->
        CheckViewModel(service, get(), get())
    }

    viewModelOf(::BeneficiaryHistoryViewModel)

    viewModel { (slug: String) ->
        StringNamedViewModel(slug, get())
    }

    viewModelOf(::FavoritesAndGroupsSearchViewModel)

    // The file request is the only caller parameter, and the constructor takes it after the
    // injected dependency.
    viewModel { (fileRequest: FileRequest) ->
        FileRequestViewModel(get(), fileRequest)
    }

    viewModel { (checkResult: CheckResult) ->
        DateFilterViewModel(checkResult, get())
    }

    viewModel { (checkResult: CheckResult) ->
        InsuranceCheckViewModel(checkResult, get())
    }

    viewModel { (friendsGroup: FriendsGroup) ->
        FriendsGroupViewModel(friendsGroup, get())
    }

    viewModelOf(::AutoFillViewModel)

    viewModelOf(::CardHistoryViewModel)

    viewModelOf(::DetailViewModel)

    viewModelOf(::ListViewModel)

    // The caller order is response then action. The constructor places both after its one injected
    // argument.
    viewModel { (autoFillResponse: AutoFillResponse, action: String) ->
        AutoFillFormViewModel(get(), autoFillResponse, action)
    }

    // The same intro response type also feeds the next entry, so one response can drive two view
    // models.
    viewModel { (response: EvocaLoanIntroResponse) ->
        EvocaLoanViewModel(response)
    }

    viewModel { (response: EvocaLoanIntroResponse) ->
        EvocaIntroConfirmViewModel(response, get())
    }

    // Built from the create response plus one injected service.
    viewModel { (response: EvocaLoanCreateResponse) ->
        EvocaCreateViewModel(response, get())
    }

    viewModel { (response: EvocaLoanConfirmResponse) ->
        LoanConfirmViewModel(response, get())
    }

    viewModelOf(::LoanPaymentViewModel)

    viewModelOf(::FilterViewModel)

    viewModelOf(::ScanResultViewModel)

    viewModelOf(::LoyaltyEventsViewModel)

    viewModelOf(::ExpressLoanIntroViewModel)

    // Registered as a view model but built only from the intro response, with nothing injected.
    viewModel { (response: IntroExpressLoanResponse) ->
        LoanAmountState(response)
    }

    // The amount must be a Double and follows the response.
    viewModel { (response: IntroExpressLoanResponse, amount: Double) ->
        LoanTermsViewModel(response, amount)
    }

    viewModel { (response: CreateExpressLoanResponse) ->
        ExpressLoanViewModel(response, get())
    }

    viewModel { (loan: CreateExpressLoan) ->
        ExpressLoanRequestViewModel(loan, get())
    }

    viewModelOf(::FriendsListViewModel)

    viewModelOf(::GroupMoneyRequestHistoryViewModel)

    viewModelOf(::FriendsGroupListViewModel)

    // The chosen group comes from the caller, and two services are injected.
    viewModel { (group: FriendsGroup) ->
        GroupMembersViewModel(group, get(), get())
    }

    viewModel { (groupMoneyRequestHistory: GroupMoneyRequestHistory) ->
        GroupMoneyRequestHistoryDetailsViewModel(groupMoneyRequestHistory)
    }

    // The first parameter is an Int result and the second is an amount held as a String.
    viewModel { (requestWalletResult: Int, amount: String) ->
        WalletRequestViewModel(requestWalletResult, amount, get())
    }

    viewModel { (juniorIdentifyRequest: JuniorIdentifyRequest) ->
        PersonalInfoViewModel(juniorIdentifyRequest)
    }

    // The junior verification request is passed in, and one service is injected.
    viewModel { (verifyJuniorRequest: VerifyJuniorRequest) ->
        VerifyJuniorViewModel(verifyJuniorRequest, get())
    }

    // A plain factory, so every get() returns a new SearchParamsHelper and nothing is kept per
    // owner.
    factory { SearchParamsHelper() }
    // FaqFragment, FinePointsFragment, MyReferralsFragment and ProblemSubmitFragment ask for these.
    viewModel { FaqViewModelFactory()(this, it) as faq.FaqViewModel }
    // Uses the same invoke-and-cast pattern. The target is app.viewmodel.CarsViewModel, a
    // different class from the app.cars one registered above, so the two definitions do not
    // collide.
    viewModel { SingleDependencyWrapperFactory()(this, it) as app.viewmodel.CarsViewModel }
    // Takes no caller parameters, and its single dependency is resolved by type.
    viewModel { viewmodel.ReferralsViewModel(get()) }
    // The problem is nullable, so the caller may pass null; the second argument comes from the
    // container.
    viewModel { (problem: problemdata.Problem?) -> viewmodels.ProblemSubmitViewModel(problem, get()) }
}
