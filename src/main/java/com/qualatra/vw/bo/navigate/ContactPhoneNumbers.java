/*
 * Plain holder pairing one phone number with its type string.
 */
package com.qualatra.vw.bo.navigate;

public class ContactPhoneNumbers
{
    public String phoneNumber;
    public String phoneType;
}
