/*
 * Holds a contact's id, nickname and tel, each nullable, and prints all three in toString.
 */
package com.evmero.hband.modle

class Contact ( var contactId: Int?,
                    var nickname: String?,
                     var tel: String?) {

    override fun toString(): String {
        return "Contact(contactId=$contactId, nickname=$nickname, tel=$tel)"
    }
}
