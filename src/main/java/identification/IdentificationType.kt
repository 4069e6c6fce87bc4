package identification

/**
 * The document the user identifies with: an ID card is scanned front and back, a passport once.
 */
enum class IdentificationType {
    ID_CARD,
    PASSPORT,
}
