/*
 * Holds one SMS message's fields as mutable strings and flags, and lets it travel between Android
 * components as a Parcelable. writeToParcel and readFromParcel move the same eight string fields
 * in the same order. CREATOR, backed by ItemSMSCreator, rebuilds instances through the Parcel
 * constructor. The boolean flags incoming, read and starred are not in the parcel, so a copy
 * restored from a parcel has all three set to false.
 */
package com.branolix.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemSMS implements Parcelable {

    /**
     * Android looks up this static field when unparcelling, for example when the fragments read
     * the message back from their arguments Bundle.
     */
    public static final Creator<ItemSMS> CREATOR = new ItemSMSCreator();
    private String threadId;
    private String contactName;
    private String address;
    private boolean incoming;
    private String date;
    private String body;
    private String subject;

    private String number;
    private boolean read;
    private boolean starred;

    private String type;

    public ItemSMS() {

    }

    /**
     * Delegates to readFromParcel, so the parcel must be positioned at data written by
     * writeToParcel.
     */
    public ItemSMS(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Sets every field except subject, which stays null until setSubject is called; note that
     * number comes before contactName here, unlike the parcel order.
     */
    public ItemSMS(String threadId, String number, String contactName, String address, boolean incoming, String date, String body, String type, boolean read, boolean starred) {
        this.threadId = threadId;
        this.contactName = contactName;
        this.address = address;
        this.incoming = incoming;
        this.date = date;
        this.body = body;
        this.number = number;
        this.type = type;
        this.read = read;
        this.starred = starred;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings are read by position, so this order must match writeToParcel exactly; swapping date
     * and body in only one of the two methods would put the message text into date.
     */
    public void readFromParcel(Parcel in) {
        threadId = in.readString();
        contactName = in.readString();
        address = in.readString();
        date = in.readString();
        body = in.readString();
        subject = in.readString();
        number = in.readString();
        type = in.readString();
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isStarred() {
        return starred;
    }

    public String getType() {
        return type;
    }

    /**
     * flags is ignored; a new field must be added at the same position here and in readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(threadId);
        dest.writeString(contactName);
        dest.writeString(address);
        dest.writeString(date);
        dest.writeString(body);
        dest.writeString(subject);
        dest.writeString(number);
        dest.writeString(type);
    }
}
