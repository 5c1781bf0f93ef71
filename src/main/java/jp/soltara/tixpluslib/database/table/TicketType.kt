/*
 * Lists the two ways a gate checks a ticket, with the integer stored for each.
 */
package jp.soltara.tixpluslib.database.table

/** How a ticket is checked at the gate: Tickets.stamp_type holds the value. */
enum class TicketType(val value: Int) {
    STAMP(0),
    QR(1)
}
