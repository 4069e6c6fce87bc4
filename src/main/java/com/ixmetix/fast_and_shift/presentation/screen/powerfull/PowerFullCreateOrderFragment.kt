package com.ixmetix.fast_and_shift.presentation.screen.powerfull

import app.core.showOrderCreatedDialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import app.base.LoadState
import app.core.ClickableItem
import app.core.DialogUtils
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.collectWhenStarted
import app.powerfull.PowerFullOrderViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.databinding.FragmentPowerFullCreateOrderBinding
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity

class PowerFullCreateOrderFragment :
	BaseVmFragment<PowerFullOrderViewModel, FragmentPowerFullCreateOrderBinding>() {
	companion object {
		/**
		 * Must match the key read in provideQrParams.
		 */
		private const val QR_KEY = "qr_key"

		/**
		 * Открывает экран создания заказа PowerFull.
		 *
		 * Передаёт qr в аргументах под ключом QR_KEY.
		 */
		fun open(fragmentManager: FragmentActivity?, qr: String) {
			fragmentManager?.navigateToDestination(R.id.powerFullCreateOrderFragment, bundleOf(QR_KEY to qr))
		}
	}

	private fun provideQrParams(): ParametersHolder {
		// A missing argument yields null; the view model gets null as its qr parameter rather than
		// an exception here.
		return parametersOf(arguments?.getString(QR_KEY))
	}

	/**
	 * Koin resolves the parameters lazily on first access, so arguments must already be set when
	 * the view model is first read.
	 */
	override val viewModel: PowerFullOrderViewModel by viewModel { provideQrParams() }

	/**
	 * Инициализация кнопки "Назад".
	 */
	fun setupBackButton() {
		binding.appBar.setOnBackClickListener { onBackClicked() }
	}

	/**
	 * Обработчик нажатия кнопки "Назад".
	 */
	private fun onBackClicked() {
		finishHost()
	}

	/**
	 * Обработчик изменения состояния загрузки.
	 * @param layout Элемент UI индикатора загрузки.
	 * @param state Текущее состояние загрузки.
	 */
	private fun onLoadingState(
		layout: FrameLayout,
		state: LoadState,
	) {
		handleLoadingState(state, layout)
	}

	/**
	 * Обработчик ошибки.
	 * @param error Объект ошибки приложения.
	 */
	private fun onErrorState(error: AppError) {
		getMainActivity()?.let { AnalyticsEvents.logPowerFullOrderCreateFail(it, error.message.toString()) }
	}

	/**
	 * Обработчик успешного получения сообщения от ViewModel.
	 * Отображает диалоговое окно с информацией о созданном заказе.
	 */
	private fun onMessageReceived(it: Message?) {
		getMainActivity()?.let { activity -> AnalyticsEvents.logPowerFullOrderCreateSuccess(activity) }
		// Without an activity no dialog is shown, though success may already be logged above.
		val activity = getMainActivity() ?: return
		activity.showOrderCreatedDialog(
			title = getString(R.string.power_full_create_dialog_title),
			message = getString(R.string.power_full_create_dialog_message),
			secondaryButton =
				ClickableItem(
					text = getString(R.string.back_home),
					onClickListener = { onCancelClicked() },
				),
			primaryButton =
				ClickableItem(
					text = getString(R.string.to_orders),
					onClickListener = { onConfirmClicked() },
				),
		)
	}

	/**
	 * Обработчик нажатия кнопки возврата в диалоге.
	 * Закрывает экран.
	 */
	private fun onCancelClicked() {
		finishHost()
	}

	/**
	 * Обработчик нажатия кнопки перехода к заказам.
	 * Переходит к экрану заказов.
	 */
	private fun onConfirmClicked() {
		val activity = getMainActivity() ?: return
		activity.navigateToDestination(R.id.ordersFragment)
	}

	/**
	 * Вызывается после создания view.
	 * Настраивает кнопку "Назад" и подписывается на изменения в ViewModel.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupBackButton()
		observeViewModel()
		// Logged on every view creation, so returning from the back stack logs another start.
		getMainActivity()?.let { AnalyticsEvents.logPowerFullOrderCreateStart(it) }
	}

	override fun getScreenName(): String {
		return "powerfull_create_order"
	}

	/**
	 * Подписка на изменения в ViewModel.
	 */
	fun observeViewModel() {
		// Read once so all load-state callbacks update the same indicator view.
		val loadingIndicator = binding.loading.loadingView
		with(viewModel) {
			// Bound to viewLifecycleOwner so observers stop when the view is destroyed and are not
			// duplicated when it is recreated.
			connectionStatus.observe(viewLifecycleOwner) {
				// Throws if the observed value is null; connectionStatus must never emit null.
				onLoadingState(loadingIndicator, it!!)
			}
			// collectLatest cancels analytics logging for an older error if a newer one arrives
			// before it completes.
			orderErrorFlow.collectLatestWhenStarted(viewLifecycleOwner) {
				onErrorState(it)
			}
			// Every emitted message shows a new dialog, so each emission produces a separate
			// dialog and success event.
			stateFlow.collectWhenStarted(viewLifecycleOwner) {
				onMessageReceived(it)
			}
		}
	}
}
