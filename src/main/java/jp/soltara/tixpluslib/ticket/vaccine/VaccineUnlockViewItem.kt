package jp.soltara.tixpluslib.ticket.vaccine

/** One ticket of the vaccine unlock page; status 0 locked, 1 unlocked, 2 cannot be unlocked here. */
data class VaccineUnlockViewItem(
    val position: Int,
    val tkid: Int,
    val name: String,
    val status: Int,
    val stampImage: Boolean,
    val stampVisible: Boolean
)
