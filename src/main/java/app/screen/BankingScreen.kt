package app.screen

/** Marks a screen that shows the user's banking data. */
interface BankingScreen
