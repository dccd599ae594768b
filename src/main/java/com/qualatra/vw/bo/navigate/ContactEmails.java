/*
 * Plain holder pairing one email value with its type string.
 */
package com.qualatra.vw.bo.navigate;

public class ContactEmails
{
    public String emailValue;
    public String emailType;
}
