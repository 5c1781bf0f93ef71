package jp.soltara.tixpluslib.ticket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import jp.soltara.tixpluslib.R
import jp.soltara.tixpluslib.ticket.stamp.BaseStampView

/** One page of the stamp / QR / gate pass sheets and the vaccine unlock page (item_ticket_sheet). */
class TicketSheetItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.ticket_name)
    val seat: TextView = view.findViewById(R.id.ticket_seat)
    val status: TextView = view.findViewById(R.id.ticket_status)
    val qrImage: ImageView = view.findViewById(R.id.qr_image)
    val qrText: TextView = view.findViewById(R.id.qr_text)
    val stampFrame: View = view.findViewById(R.id.stamp_frame)
    val stampArea: BaseStampView = view.findViewById(R.id.stamp_area)
    val stampMark: ImageView = view.findViewById(R.id.stamp_mark)
    val actionButton: TextView = view.findViewById(R.id.action_button)

    fun bindTexts(nameText: String, seatText: String, statusText: String) {
        name.text = nameText
        seat.text = seatText
        status.text = statusText
    }

    /** The stamp area; a stamped ticket shows the mark and takes no further stamp. */
    fun bindStamp(viewModel: TicketCheckViewModel, stamped: Boolean, listener: BaseStampView.StampedListener) {
        stampFrame.visibility = View.VISIBLE
        stampMark.visibility = if (stamped) View.VISIBLE else View.GONE
        stampArea.isStampable = !stamped
        stampArea.stampCoordinates = viewModel.stampCoordinates()
        stampArea.stampedListener = viewModel.stampListener(stampArea, listener)
    }

    fun bindQr(text: String) {
        stampFrame.visibility = View.GONE
        qrText.visibility = View.VISIBLE
        qrText.text = text
        qrImage.visibility = View.VISIBLE
        val size = (200 * itemView.resources.displayMetrics.density).toInt()
        qrImage.setImageBitmap(BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, size, size))
    }

    fun bindAction(textId: Int, visible: Boolean, action: () -> Unit) {
        actionButton.setText(textId)
        actionButton.visibility = if (visible) View.VISIBLE else View.GONE
        actionButton.setOnClickListener { action() }
    }

    companion object {
        fun create(parent: ViewGroup): TicketSheetItemHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_sheet, parent, false)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return TicketSheetItemHolder(view)
        }
    }
}
