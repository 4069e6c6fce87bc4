/*
 * Paging state for one benefit list: the current page, the next page and the total page count.
 */
package app.loyalty

data class BenefitPageInfo(
    var current: Int = 0,
    var next: Int = 1,
    var total: Int = 1)
