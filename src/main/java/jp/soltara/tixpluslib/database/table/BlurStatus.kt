/*
 * Named states for user_tickets.blur_status, stored by ordinal. UserTicketsDao compares against
 * NONE (0) and writes DISTRIBUTION as the literal 7, so inserting or reordering constants changes
 * what the stored numbers mean.
 */
package jp.soltara.tixpluslib.database.table

enum class BlurStatus {
    /**
     * 下記ステータス以外
     */
    NONE,
    /**
     * 転送等にかけてその後、返送されていない状態
     */
    WAITING_SEND_BACK,
    /**
     * マーケット系の流通にかかった
     */
    TRADING,
    /**
     * UI側でチケットを開くまでは、この状態にして表示させる仕様
     */
    SHARING,
//-------------------------------------
    /**
     * シェアで表示化にする場合に利用するステータス
     */
    SHARED,
    /**
     * 返送中の状態 Sent
     */
    MIRROR_RECEIVED,
    /**
     * チケットはDBには表示している状態
     * (取置券も含めて、譲渡、共有ではないものはMIRRORを入れたほうが良い)
     */
    MIRROR,
//-------------------------------------
    /**
     * ユーザーから運営へ分配したものの状態
     */
    DISTRIBUTION,
    /**
     * 運営から受け取るチケットのステータス
     */
    DISTRIBUTION_RECEIVED
}
