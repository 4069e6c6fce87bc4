package app.dashboard

/**
 * A new Wallet X key pair as the setup screen hands it to WalletViewModel.createWallet: [name] is
 * the wallet's address, sent to the backend; [password] is its private key, which stays with the
 * user.
 */
data class CreateWalletInput(
    val name: String,
    val password: String,
)
