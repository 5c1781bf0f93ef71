/*
 * Looks up the stored certificate image URL; both the id and the result may be null.
 */
package jp.soltara.tixpluslib.ticket.repository

internal fun TicketCommonRepository.vaccineCertificateImgQuery(id: Int?): String? {
    return vaccineCertificateDao.getImageUrl(id)
}
