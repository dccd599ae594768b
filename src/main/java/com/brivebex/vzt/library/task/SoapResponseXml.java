/*
 * Turns SOAP response text into the app's bean objects using dom4j. Every public method parses the
 * whole string afresh through parseText, which turns off DOCTYPE declarations and external
 * entities. The methods then walk down from the root's Body child by fixed element names. Most of
 * them take a map whose values under the bodyOne and bodyTwo keys name the first and second
 * wrapper elements below Body, so one walking pattern serves many operations. Optional fields are
 * copied only when present, and a missing wrapper usually yields null. A DocumentException is
 * printed, and the method then returns the object or value it created before parsing.
 */
package com.brivebex.vzt.library.task;

import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.departureTime.CyclicTimer;
import com.brivebex.vzt.library.departureTime.DepartureProfile;
import com.brivebex.vzt.library.departureTime.DepartureTimer;
import com.brivebex.vzt.library.departureTime.GetDepartureTimeResponse;
import com.brivebex.vzt.library.departureTime.SingleTimer;
import com.brivebex.vzt.library.drivingData.TripResponseData;
import com.brivebex.vzt.library.geofence.AlertPreference;
import com.brivebex.vzt.library.geofence.Emalis;
import com.brivebex.vzt.library.geofence.GeofenceCenter;
import com.brivebex.vzt.library.geofence.GeofenceResponseData;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponse;
import com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean.NIConfigurePreTripClimatisationResponseData;
import com.qualatra.vw.net.business.ev.getbatterychargingdetails.bean.NIGetBatteryChargingDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponse;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponse;
import com.qualatra.vw.net.business.ev.getmaxcurrent.bean.NIGetMaxCurrentResponseData;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponse;
import com.qualatra.vw.net.business.ev.getminbatterycharging.bean.NIGetMinBatteryChargingResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponse;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusResponse;
import com.qualatra.vw.net.business.ev.gettimerjobstatus.bean.NIGetTimerJobStatusResponseData;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponseData;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockResponse;
import com.qualatra.vw.net.business.fal.doorlockunlock.bean.NIDoorLockUnlockResponseData;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponse;
import com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean.NIGetDoorLockUnlockStatusResponseData;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponse;
import com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean.NIGetHonkAndFlashStatusResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIClampState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIDoorStateDoorStatusEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIGetRecentVehicleStatusDataResponseData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIParkingLights;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowIdEnum;
import com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean.NIWindowStateWindowStatusEnum;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccountInfo;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIVehicleDetails;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NICenter;
import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NIGetGeofenceRecordsResponseData;
import com.qualatra.vw.net.business.manage.speed.getactivespeedalertmethod.been.NIGetActiveSpeedAlertMethodResponseData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIEmailNotification;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponse;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIGetVehicleSettingsResponseData;
import com.qualatra.vw.net.business.manage.vehiclemanagement.getvehiclesettings.been.NIPhoneNotification;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * @description SOAP响应xml解析类
 */
public class SoapResponseXml {
    /**
     * This is a key, not an element name. Callers put the name of the first element under Body
     * into their map under this key, and the parsing methods read it back with map.get(bodyOne).
     * The field is public and not final, so assigning it elsewhere changes the key that every
     * method looks up.
     */
    public static String bodyOne = "bodyOne";
    /**
     * Key for the name of the element nested inside the bodyOne element. For a map {bodyOne=A,
     * bodyTwo=B} the methods walk Body/A/B. getAuthorizationResponseCodeData is the one method
     * here that never reads this key.
     */
    public static String bodyTwo = "bodyTwo";

    /**
     * 解析xml文本，禁用DTD与外部实体
     *
     * @param text
     * @return
     */
    private static Document parseText(String text) throws DocumentException {
        // A new reader is built for each call, so no parser state carries over from one parse to
        // the next.
        SAXReader reader = new SAXReader();
        // With this feature on, a parser that supports it rejects any input carrying a DOCTYPE
        // declaration. read then throws a DocumentException, which the calling method prints
        // before returning its fallback. The two features below also keep external general and
        // parameter entities from being loaded where DOCTYPE handling is still allowed.
        trySetFeature(reader, "http://apache.org/xml/features/disallow-doctype-decl", true);
        trySetFeature(reader, "http://xml.org/sax/features/external-general-entities", false);
        trySetFeature(reader, "http://xml.org/sax/features/external-parameter-entities", false);
        // The features must be set before read is called, because they configure the parser used
        // for this read. The string is fed as characters through a StringReader, so an encoding
        // declared in the XML prolog does not change how it is decoded.
        return reader.read(new StringReader(text));
    }

    // Parsers that do not support a feature are left with their defaults
    private static void trySetFeature(SAXReader reader, String name, boolean value) {
        try {
            // Each of the three calls in parseText is independent, so a feature the parser rejects
            // does not stop the others being applied.
            reader.setFeature(name, value);
        } catch (SAXException e) {
            // The failure is only printed to standard error, and parseText gives its caller no
            // sign of which features actually took effect.
            e.printStackTrace();
        }
    }

    /**
     * 获取登陆验证请求，安全数据。
     *
     * @param response
     * @return
     */
    public static String getSecurityData(String response) {
        // Fallback value, returned only when parsing fails. A missing Header or Security element
        // returns null instead, so callers see null for a structural miss and the empty string for
        // unreadable text.
        String data = "";
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            // Each level from the root through Header to Security is checked, so an envelope
            // without a Security header ends in null rather than an exception.
            if (rootElm == null) {
                return null;
            }
            Element header = rootElm.element("Header");
            if (header == null) {
                return null;
            }
            Element secuityElm = header.element("Security");
            if (secuityElm == null) {
                return null;
            }
            // asXML serialises the whole Security element, including its tags, attributes and
            // children, not just its text. trim drops whitespace around the resulting markup.
            data = secuityElm.asXML().trim();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取GetGetDeliveryMethods,Email
     *
     * @param response
     * @return
     */
    public static Map<String, String> getEmailData(String response) {
        // The map starts empty and stays empty if parsing fails. On success it holds exactly the
        // two keys Email and CommunicationToken.
        Map<String, String> map = new HashMap<>();

        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element getDeliveryMethodsResponse = body.element("GetDeliveryMethodsResponse");
            // The path contains GetDeliveryMethodsResponse twice, an outer element and an inner
            // one with the same name. Every level from Body down to Address and CommunicationToken
            // must be present, because only DocumentException is caught here.
            Element GetDeliveryMethodsResponse = getDeliveryMethodsResponse.element("GetDeliveryMethodsResponse");
            Element Data = GetDeliveryMethodsResponse.element("Data");
            Element Emails = Data.element("Emails");
            // element(name) returns the first matching child, so when several Email entries exist
            // only the first address and its token are read.
            Element Email = Emails.element("Email");
            Element Address = Email.element("Address");
            Element CommunicationToken = Email.element("CommunicationToken");
            Address.getText();
            // The CommunicationToken comes from the same Email element as the address, so both map
            // values describe one entry.
            map.put("Email", Address.getText());
            map.put("CommunicationToken", CommunicationToken.getText());
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取GetGetDeliveryMethods,Phone
     *
     * @param response
     * @return
     */
    public static Map<String, String> getPhoneData(String response) {
        // Same path as getEmailData, but under Phones/Phone. The map keys are Phone and
        // CommunicationToken, and a parse failure gives an empty map.
        Map<String, String> map = new HashMap<>();

        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element getDeliveryMethodsResponse = body.element("GetDeliveryMethodsResponse");
            Element GetDeliveryMethodsResponse = getDeliveryMethodsResponse.element("GetDeliveryMethodsResponse");
            Element Data = GetDeliveryMethodsResponse.element("Data");
            Element Phones = Data.element("Phones");
            // Only the first Phone child is read, and any further phone entries are ignored.
            Element Phone = Phones.element("Phone");
            Element Number = Phone.element("Number");
            Element CommunicationToken = Phone.element("CommunicationToken");
            Number.getText();
            map.put("Phone", Number.getText());
            map.put("CommunicationToken", CommunicationToken.getText());
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 获取响应Body的xml
     *
     * @param response
     * @return
     */
    public static String getResponseBodyData(String response) {
        // Returned only if parsing fails. Otherwise the method returns the serialised Body.
        String data = "";
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            // Serialises the Body element itself, including its own start and end tags and any
            // namespace prefix they carry, not only its children.
            data = body.asXML().trim();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * 获取CertId
     *
     * @param response
     * @return
     */
    public static String getCertIdData(String response) {
        // Fallback returned only on a parse failure. The path below must exist in full.
        String data = "";
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element getCertIDResponse = body.element("GetCertIDResponse");
            // The path is Body/GetCertIDResponse/GetCertID/CertId. The local variable named
            // GetCertIDResponse holds the GetCertID element.
            Element GetCertIDResponse = getCertIDResponse.element("GetCertID");
            Element CertId = GetCertIDResponse.element("CertId");
            data = CertId.getText().trim();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * 获取Cert
     *
     * @param response
     * @return
     */
    public static String getCertData(String response) {
        // Cert, and the UniqueDeviceID read by getHtdidData, come from the same
        // Body/ValidateRegistrationResponse/PairingResponse/Data block. Getting both values from
        // one response means calling both methods, so the text is parsed twice.
        String data = "";
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element validateRegistrationResponse = body.element("ValidateRegistrationResponse");
            Element pairingResponse = validateRegistrationResponse.element("PairingResponse");
            Element Data = pairingResponse.element("Data");
            Element Cert = Data.element("Cert");
            data = Cert.getText().trim();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * 获取HTDID
     *
     * @param response
     * @return
     */
    public static String getHtdidData(String response) {
        String data = "";
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element validateRegistrationResponse = body.element("ValidateRegistrationResponse");
            Element pairingResponse = validateRegistrationResponse.element("PairingResponse");
            Element Data = pairingResponse.element("Data");
            // Element names are matched case-sensitively, so the child must be spelled
            // UniqueDeviceID exactly as written here.
            Element UniqueDeviceId = Data.element("UniqueDeviceID");
            data = UniqueDeviceId.getText().trim();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取ResponseCode
     *
     * @param response
     * @return
     */
    public static String getResponseCodeData(String response, Map<String, String> map) {
        // There are three outcomes. A SOAP fault code is returned if the Body contains a Fault.
        // Null is returned if a wrapper or Response is absent. Otherwise the trimmed ResponseCode
        // text is returned.
        String data = "";
        // The fault check comes first because a Fault body lacks the normal wrappers and would
        // otherwise give null. If the text cannot be parsed, getFaultCodeData returns its empty
        // fallback, which is not null. This method therefore returns that empty string from a
        // second call and never reaches its own parse.
        if (getFaultCodeData(response) != null) {
            return getFaultCodeData(response);
        }
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            // Example: with the map {bodyOne=A, bodyTwo=B}, the lookup goes
            // Body/A/B/Response/ResponseCode. If A or B is absent, the method returns null.
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            if (bodyTwoElement == null) {
                return null;
            }
            Element Response = bodyTwoElement.element("Response");
            if (Response == null) {
                return null;
            }
            Element ResponseCode = Response.element("ResponseCode");
            // The text is trimmed, so whitespace or indentation inside the ResponseCode element
            // does not reach callers that compare codes.
            data = ResponseCode.getText().trim();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取ResponseCode
     *
     * @param response
     * @return
     */
    public static String getAuthorizationResponseCodeData(String response, Map<String, String> map) {
        // Like getResponseCodeData, but one level shallower: Response sits directly inside the
        // bodyOne element. The fault check and its fallback behave the same way.
        String data = "";
        if (getFaultCodeData(response) != null) {
            return getFaultCodeData(response);
        }
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            // Example: with the map {bodyOne=A}, the path is Body/A/Response/ResponseCode, and no
            // second wrapper is looked up.
            Element Response = bodyOneElement.element("Response");
            if (Response == null) {
                return null;
            }
            Element ResponseCode = Response.element("ResponseCode");
            data = ResponseCode.getText().trim();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取ResponseCode 错误码
     *
     * @param response
     * @return
     */
    public static String getFaultCodeData(String response) {
        // Returns null when the Body has no Fault or the Fault has no faultcode, and the trimmed
        // faultcode text otherwise. The initial empty string is returned only after a parse
        // failure. The two response-code readers test this result against null to decide whether a
        // fault came back.
        String data = "";
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element Fault = body.element("Fault");
            // faultcode is lower case, as in SOAP 1.1 fault bodies, unlike the capitalised names
            // used elsewhere in this class.
            if (Fault == null) {
                return null;
            }
            Element faultcode = Fault.element("faultcode");
            if (faultcode != null) {
                data = faultcode.getText().trim();
            } else {
                data = null;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取汽车信息
     *
     * @param response
     * @return
     */
    public static ArrayList<NIAccount> getVehicleDetailData(String response) {
        // Local constants for three of the VehicleDetails child names. The other names are written
        // inline.
        String vehicleCategoryKey = "VehicleCategory";
        String colorKey = "Color";
        String makeKey = "Make";
        // Each child of Data becomes one NIAccount in document order. An empty Data, or a parse
        // failure, yields an empty list.
        ArrayList<NIAccount> niAccountList = new ArrayList<>();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element GetUserVehiclesResponse = body.element("GetUserVehiclesResponse");
            Element GetUserVehiclesV5_2 = GetUserVehiclesResponse.element("GetUserVehiclesV5_2");
            Element Data = GetUserVehiclesV5_2.element("Data");
            // elementIterator walks every child element of Data whatever its name, so each child
            // is treated as an account record.
            Iterator iter = Data.elementIterator();
            while (iter.hasNext()) {
                Element Account = (Element) iter.next();
                NIAccount data = new NIAccount();
                NIAccountInfo niAccountInfo = new NIAccountInfo();
                NIVehicleDetails niVehicleDetails = new NIVehicleDetails();
                // Every record must contain both AccountInfo and VehicleDetails. Their own
                // children are optional and copied as raw text only when present; otherwise the
                // bean keeps its default.
                Element AccountInfo = Account.element("AccountInfo");
                Element VehicleDetails = Account.element("VehicleDetails");
                if (AccountInfo.element("AccountID") != null) {
                    niAccountInfo.setAccountId(AccountInfo.element("AccountID").getText());
                }
                if (AccountInfo.element("OwnerType") != null) {
                    niAccountInfo.setOwnerType(AccountInfo.element("OwnerType").getText());
                }
                if (AccountInfo.element("CreateTimestamp") != null) {
                    niAccountInfo.setCreateTimestamp(AccountInfo.element("CreateTimestamp").getText());
                }
                if (AccountInfo.element("VIN") != null) {
                    niAccountInfo.setVin(AccountInfo.element("VIN").getText());
                }
                if (AccountInfo.element("TCUID") != null) {
                    niAccountInfo.setTcuid(AccountInfo.element("TCUID").getText());
                }
                if (AccountInfo.element("Alias") != null) {
                    niAccountInfo.setAlias(AccountInfo.element("Alias").getText());
                }
                if (AccountInfo.element("TermsSignedFlag") != null) {
                    niAccountInfo.setTermsSignedFlag(AccountInfo.element("TermsSignedFlag").getText());
                }
                if (VehicleDetails.element(makeKey) != null) {
                    niVehicleDetails.setMake(VehicleDetails.element(makeKey).getText());
                }
                if (VehicleDetails.element("Model") != null) {
                    niVehicleDetails.setModel(VehicleDetails.element("Model").getText());
                }
                if (VehicleDetails.element("ModelYear") != null) {
                    niVehicleDetails.setModelYear(VehicleDetails.element("ModelYear").getText());
                }
                if (VehicleDetails.element("VehicleLicensePlate") != null) {
                    // The XML name is VehicleLicensePlate while the setter is
                    // setVehicleLicencePlate. The difference is only in the Java spelling.
                    niVehicleDetails.setVehicleLicencePlate(VehicleDetails.element("VehicleLicensePlate").getText());
                }
                if (VehicleDetails.element("DeviceType") != null) {
                    niVehicleDetails.setDeviceType(VehicleDetails.element("DeviceType").getText());
                }
                if (VehicleDetails.element(colorKey) != null) {
                    niVehicleDetails.setColor(VehicleDetails.element(colorKey).getText());
                }
                if (VehicleDetails.element(vehicleCategoryKey) != null) {
                    niVehicleDetails.setVehicleCategory(VehicleDetails.element(vehicleCategoryKey).getText());
                }
                // Both nested beans are attached even when none of their fields were found, so
                // each list entry holds the AccountInfo and VehicleDetails objects created in this
                // loop.
                data.setAccountInfo(niAccountInfo);
                data.setVehicleDetails(niVehicleDetails);
                niAccountList.add(data);
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niAccountList;
    }

    /**
     * 获取xml配置信息
     *
     * @param response
     * @return
     */
    public static NIGetVehicleSettingsResponse getGetVehicleSettingsV2Data(String response, Map<String, String> map) {
        // The wrapper and data beans are created before parsing. After a parse failure the wrapper
        // is returned without setData having been called.
        NIGetVehicleSettingsResponse niGetVehicleSettingsResponse = new NIGetVehicleSettingsResponse();
        NIGetVehicleSettingsResponseData niGetVehicleSettingsResponseData = new NIGetVehicleSettingsResponseData();
        List<NIEmailNotification> emailsList = new ArrayList<>();
        List<NIPhoneNotification> phoneList = new ArrayList<>();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            // Only the bodyOne element is checked for null. The bodyTwo element and its Data child
            // must be present.
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            // LastParkedPosition and the four fields after it are copied as raw text, each only
            // when its element exists.
            if (Data.element("LastParkedPosition") != null) {
                niGetVehicleSettingsResponseData.setLastParkedPosition(Data.element("LastParkedPosition").getText());
            }
            if (Data.element("UserNotification") != null) {
                niGetVehicleSettingsResponseData.setUserNotification(Data.element("UserNotification").getText());
            }
            if (Data.element("AccountNotification") != null) {
                niGetVehicleSettingsResponseData.setAccountNotification(Data.element("AccountNotification").getText());
            }
            if (Data.element("LicensePlate") != null) {
                niGetVehicleSettingsResponseData.setLicensePlate(Data.element("LicensePlate").getText());
            }
            if (Data.element("AlertType") != null) {
                niGetVehicleSettingsResponseData.setAlertType(Data.element("AlertType").getText());
            }
            if (Data.element("NotificationSettings") != null) {
                Element NotificationSettings = Data.element("NotificationSettings");
                // Only the first EmailNotification and the first PhoneNotification under
                // NotificationSettings are read, so each list ends up with zero or one entry.
                if (NotificationSettings.element("EmailNotification") != null) {
                    Element EmailNotification = NotificationSettings.element("EmailNotification");
                    NIEmailNotification emails = new NIEmailNotification();
                    if (EmailNotification.element("EmailAddress") != null) {
                        emails.setEmailAddress(EmailNotification.element("EmailAddress").getText());
                    }
                    if (EmailNotification.element("NotificationIndicatorType") != null) {
                        emails.setNotificationIndicatorType(EmailNotification.element("NotificationIndicatorType").getText());
                    }
                    // The entry is added even if neither EmailAddress nor
                    // NotificationIndicatorType was present, which gives a bean with only default
                    // fields.
                    emailsList.add(emails);
                }
                if (NotificationSettings.element("PhoneNotification") != null) {
                    Element PhoneNotification = NotificationSettings.element("PhoneNotification");
                    NIPhoneNotification phone = new NIPhoneNotification();

                    if (PhoneNotification.element("Phone") != null) {
                        phone.setPhone(PhoneNotification.element("Phone").getText());
                    }
                    if (PhoneNotification.element("NotificationIndicatorType") != null) {
                        phone.setNotificationIndicatorType(PhoneNotification.element("NotificationIndicatorType").getText());
                    }
                    phoneList.add(phone);
                }
            }
            // The lists are set only when non-empty. With no notifications, the data bean keeps
            // its own defaults for them rather than receiving an empty list from here.
            if (emailsList.size() > 0) {
                niGetVehicleSettingsResponseData.setEmailsList(emailsList);
            }
            if (phoneList.size() > 0) {
                niGetVehicleSettingsResponseData.setPhoneList(phoneList);
            }
            // setData runs only after every field above was read, so a populated data bean is
            // attached only on a successful walk.
            niGetVehicleSettingsResponse.setData(niGetVehicleSettingsResponseData);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niGetVehicleSettingsResponse;
    }

    /**
     * 获取最低电量充电设置
     *
     * @param response
     * @return
     */
    public static NIGetMinBatteryChargingResponse getMinBatteryChargingData(String response, Map<String, String> map) {
        // Returns null when the bodyOne wrapper or Data is missing. Otherwise the response is
        // returned with data set, or without data after a parse failure.
        NIGetMinBatteryChargingResponse niGetMinBatteryChargingResponse = new NIGetMinBatteryChargingResponse();
        NIGetMinBatteryChargingResponseData niGetMinBatteryChargingResponseData = new NIGetMinBatteryChargingResponseData();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");

            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // Both values are copied as unparsed text. The names minBatteryChargingPct and
            // lastupdateTimeStamp must match the response exactly, including case.
            Element minBatteryChargingPct = Data.element("minBatteryChargingPct");
            Element lastupdateTimeStamp = Data.element("lastupdateTimeStamp");
            if (minBatteryChargingPct != null) {
                niGetMinBatteryChargingResponseData.setMinBatteryChargingPct(minBatteryChargingPct.getText());
            }
            if (lastupdateTimeStamp != null) {
                niGetMinBatteryChargingResponseData.setLastupdateTimeStamp(lastupdateTimeStamp.getText());
            }
            // The data bean is attached even when neither child was present, so it may hold only
            // defaults.
            niGetMinBatteryChargingResponse.setData(niGetMinBatteryChargingResponseData);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niGetMinBatteryChargingResponse;
    }

    /**
     * 获取 远程设置出发时间信息
     *
     * @param response
     * @return
     */
    public static GetDepartureTimeResponse getRemoteDepartureTimeData(String response, Map<String, String> map) {
        // Keys for timer child elements, read from each report entry below.
        String timerIdKey = "timerID";
        String timerProgrammedStatusKey = "timerProgrammedStatus";
        String timerExpiredStatusKey = "timerExpiredStatus";
        GetDepartureTimeResponse getDepartureTimeResponse = new GetDepartureTimeResponse();
        // Timers and profiles are collected separately from the same report entries. One entry can
        // contribute to one list, to both, or to neither.
        List<DepartureTimer> mDepartureTimers = new ArrayList<>();
        List<DepartureProfile> mDepartureProfiles = new ArrayList<>();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            Element rdtProfilesReport = Data.element("rdtProfilesReport");
            // rdtProfilesReport must exist under Data. Each of its child elements, whatever its
            // name, is taken as one entry.
            Iterator iter = rdtProfilesReport.elementIterator();
            while (iter.hasNext()) {
                Element departureTimerElm = (Element) iter.next();
                // A timer and a profile are built from every entry. Whether each is kept is
                // decided only after all fields are read.
                DepartureTimer departureTimer = new DepartureTimer();
                DepartureProfile departureProfile = new DepartureProfile();
                if (departureTimerElm.element(timerExpiredStatusKey) != null) {
                    departureTimer.setTimerExpiredStatus(departureTimerElm.element(timerExpiredStatusKey).getText());
                }
                if (departureTimerElm.element(timerProgrammedStatusKey) != null) {
                    departureTimer.setTimerProgrammedStatus(departureTimerElm.element(timerProgrammedStatusKey).getText());
                }
                if (departureTimerElm.element(timerIdKey) != null) {
                    departureTimer.setTimerID(departureTimerElm.element(timerIdKey).getText());
                }
                if (departureTimerElm.element("timerType") != null) {
                    departureTimer.setTimerType(departureTimerElm.element("timerType").getText());
                }
                if (departureTimerElm.element("profileID") != null) {
                    departureTimer.setProfileID(departureTimerElm.element("profileID").getText());
                }
                // A SingleTimer is attached only when it carries a departureTime, so an empty
                // singleTimer element leaves the timer without one.
                if (departureTimerElm.element("singleTimer") != null) {
                    Element singleTimerElm = departureTimerElm.element("singleTimer");
                    SingleTimer singleTimer = new SingleTimer();
                    if (singleTimerElm.element("departureTime") != null) {
                        singleTimer.setDepartureTime(singleTimerElm.element("departureTime").getText());
                        departureTimer.setSingleTimer(singleTimer);
                    }
                }

                // A CyclicTimer, by contrast, is attached whenever the cyclicTimer element exists,
                // even if weekdayBitMask and startTime are both absent.
                if (departureTimerElm.element("cyclicTimer") != null) {
                    Element cyclicTimer = departureTimerElm.element("cyclicTimer");
                    CyclicTimer cyclicTimer1 = new CyclicTimer();
                    if (cyclicTimer.element("weekdayBitMask") != null) {
                        cyclicTimer1.setWeekdayBitMask(cyclicTimer.element("weekdayBitMask").getText());
                    }
                    if (cyclicTimer.element("startTime") != null) {
                        cyclicTimer1.setStartTime(cyclicTimer.element("startTime").getText());
                    }
                    departureTimer.setCyclicTimer(cyclicTimer1);
                }

                // The operation flags, and the nightTariff window below, are stored on the
                // profile, not on the timer.
                if (departureTimerElm.element("operation") != null) {
                    Element operation = departureTimerElm.element("operation");
                    if (operation.element("charge") != null) {
                        departureProfile.setCharge(operation.element("charge").getText());
                    }
                    if (operation.element("climate") != null) {
                        departureProfile.setClimate(operation.element("climate").getText());
                    }
                    if (operation.element("windowHeating") != null) {
                        departureProfile.setWindowHeating(operation.element("windowHeating").getText());
                    }
                    if (operation.element("nightTariffFlag") != null) {
                        departureProfile.setNightTariffFlag(operation.element("nightTariffFlag").getText());
                    }
                }

                if (departureTimerElm.element("nightTariff") != null) {
                    Element nightTariff = departureTimerElm.element("nightTariff");
                    if (nightTariff.element("startTime") != null) {
                        departureProfile.setStartTime(nightTariff.element("startTime").getText());
                    }
                    if (nightTariff.element("endTime") != null) {
                        departureProfile.setEndTime(nightTariff.element("endTime").getText());
                    }
                }

                if (departureTimerElm.element("chargeMaxCurrent") != null) {
                    departureProfile.setChargeMaxCurrent(departureTimerElm.element("chargeMaxCurrent").getText());
                }
                // profileID is copied into both the timer and the profile, so entries in the two
                // lists can be matched by that value.
                if (departureTimerElm.element("profileID") != null) {
                    departureProfile.setProfileID(departureTimerElm.element("profileID").getText());
                }
                if (departureTimerElm.element("profileName") != null) {
                    departureProfile.setProfileName(departureTimerElm.element("profileName").getText());
                }
                if (departureTimerElm.element("targetChargeLevel") != null) {
                    departureProfile.setTargetChargeLevel(departureTimerElm.element("targetChargeLevel").getText());
                }
                // A timer is kept only if it has a non-empty timerID. The empty-string test cannot
                // throw, because "".equals(null) is false, and the null test then rejects entries
                // lacking timerID. Example: an entry with timerID 1 and no targetChargeLevel goes
                // into the timer list only.
                if (!"".equals(departureTimer.getTimerID()) && departureTimer.getTimerID() != null) {
                    mDepartureTimers.add(departureTimer);
                }
                // A profile is kept only if it has a non-empty targetChargeLevel, independent of
                // whether its timer was kept above.
                if (!"".equals(departureProfile.getTargetChargeLevel()) && departureProfile.getTargetChargeLevel() != null) {
                    mDepartureProfiles.add(departureProfile);
                }
            }
            // On success both lists are always set, possibly empty. Because of the return inside
            // the try, the final return is reached only after a parse failure, with neither list
            // set.
            getDepartureTimeResponse.setDepartureTimers(mDepartureTimers);
            getDepartureTimeResponse.setDepartureProfiles(mDepartureProfiles);
            return getDepartureTimeResponse;
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return getDepartureTimeResponse;
    }

    /**
     * 获取 远程设置出发时间 jobtoken 任务是否完成
     *
     * @param response
     * @return
     */
    public static NIGetTimerJobStatusResponse getRemoteDepartureTimeGetJobStatusData(String response, Map<String, String> map) {
        // Returns null if the bodyOne wrapper or Data is absent. Otherwise the response is
        // returned with data only when Data has a child named niGetTimerJobStatusResponse.
        NIGetTimerJobStatusResponse niGetTimerJobStatusResponse = new NIGetTimerJobStatusResponse();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // The text of that child becomes the response status code. Without the child, setData
            // is never called.
            if (Data.element("niGetTimerJobStatusResponse") != null) {
                NIGetTimerJobStatusResponseData niGetTimerJobStatusResponseData = new NIGetTimerJobStatusResponseData();
                niGetTimerJobStatusResponseData.setResponseStatusCode(Data.element("niGetTimerJobStatusResponse").getText());
                niGetTimerJobStatusResponse.setData(niGetTimerJobStatusResponseData);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niGetTimerJobStatusResponse;
    }

    /**
     * get 充电设置
     *
     * @param response
     * @return
     */
    public static NIGetMaxCurrentResponse getMaxCurrentData(String response, Map<String, String> map) {
        // Same Body/{bodyOne}/{bodyTwo}/Data walk as the other charging readers. chargeMaxCurrent
        // is copied as text.
        NIGetMaxCurrentResponse niGetMaxCurrentResponse = new NIGetMaxCurrentResponse();
        NIGetMaxCurrentResponseData niGetMaxCurrentResponseData = new NIGetMaxCurrentResponseData();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            Element chargeMaxCurrent = Data.element("chargeMaxCurrent");
            if (chargeMaxCurrent != null) {
                niGetMaxCurrentResponseData.setChargeMaxCurrent(chargeMaxCurrent.getText());
            }
            // The data bean is attached even when chargeMaxCurrent is missing.
            niGetMaxCurrentResponse.setData(niGetMaxCurrentResponseData);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niGetMaxCurrentResponse;
    }

    /**
     * get set BatteryCharging JobStatus
     *
     * @param response
     * @return
     */
    public static InvokeBatteryChargingJobResponse getBatteryChargingGetJobStatusData(String response, Map<String, String> map) {
        // Data is attached only when a ResponseStatusCode child exists; otherwise setData is never
        // called. The local variable named chargeMaxCurrent holds the ResponseStatusCode element.
        InvokeBatteryChargingJobResponse invokeBatteryChargingJobResponse = new InvokeBatteryChargingJobResponse();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            Element chargeMaxCurrent = Data.element("ResponseStatusCode");
            if (chargeMaxCurrent != null) {
                InvokeBatteryChargingJobResponseData invokeBatteryChargingJobResponseData = new InvokeBatteryChargingJobResponseData();
                // The ResponseStatusCode text is stored through setResponseCode on the data bean.
                invokeBatteryChargingJobResponseData.setResponseCode(chargeMaxCurrent.getText());
                invokeBatteryChargingJobResponse.setData(invokeBatteryChargingJobResponseData);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return invokeBatteryChargingJobResponse;
    }

    /**
     * get 充电状态
     *
     * @param response
     * @return
     */
    public static NIGetBatteryChargingDetailsResponseData getBatteryChargingDetailsData(String response, Map<String, String> map) {
        // Returns the data bean itself rather than a response wrapper. It is null when a wrapper
        // or Data is missing. Otherwise it holds whichever of the fields below were present, and
        // after a parse failure every field is at its default.
        NIGetBatteryChargingDetailsResponseData niGetBatteryChargingDetailsResponseData = new NIGetBatteryChargingDetailsResponseData();
        NIGetMaxCurrentResponseData niGetMaxCurrentResponseData = new NIGetMaxCurrentResponseData();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // PlugConnectionState and the ten fields after it are stored as raw text, each only
            // when present.
            if (Data.element("PlugConnectionState") != null) {
                niGetBatteryChargingDetailsResponseData.setPlugConnectionState(Data.element("PlugConnectionState").getText());
            }
            if (Data.element("ExtPowerSupplyState") != null) {
                niGetBatteryChargingDetailsResponseData.setExtPowerSupplyState(Data.element("ExtPowerSupplyState").getText());
            }
            if (Data.element("BatteryChargeState") != null) {
                niGetBatteryChargingDetailsResponseData.setBatteryChargeState(Data.element("BatteryChargeState").getText());
            }
            if (Data.element("TriggerSource") != null) {
                niGetBatteryChargingDetailsResponseData.setTriggerSource(Data.element("TriggerSource").getText());
            }
            if (Data.element("BatteryConditionState") != null) {
                niGetBatteryChargingDetailsResponseData.setBatteryConditionState(Data.element("BatteryConditionState").getText());
            }
            if (Data.element("BatteryChargeMode") != null) {
                niGetBatteryChargingDetailsResponseData.setBatteryChargeMode(Data.element("BatteryChargeMode").getText());
            }
            if (Data.element("EnergyFlowState") != null) {
                niGetBatteryChargingDetailsResponseData.setEnergyFlowState(Data.element("EnergyFlowState").getText());
            }
            if (Data.element("PlugLockState") != null) {
                niGetBatteryChargingDetailsResponseData.setPlugLockState(Data.element("PlugLockState").getText());
            }
            if (Data.element("CruisingRange") != null) {
                niGetBatteryChargingDetailsResponseData.setCruisingRange(Data.element("CruisingRange").getText());
            }
            if (Data.element("RemainingChargingTime") != null) {
                niGetBatteryChargingDetailsResponseData.setRemainingChargingTime(Data.element("RemainingChargingTime").getText());
            }
            if (Data.element("StateOfCharge") != null) {
                niGetBatteryChargingDetailsResponseData.setStateOfCharge(Data.element("StateOfCharge").getText());
            }
            if (Data.element("ChargingStateReportTimeStamp") != null) {
                // The two report timestamps pass through HttpCommonInfo.getDate before being
                // stored, unlike the other fields here, which are stored as raw text.
                niGetBatteryChargingDetailsResponseData.setChargingStateReportTimeStamp(HttpCommonInfo.getDate(Data.element("ChargingStateReportTimeStamp").getText()));
            }
            if (Data.element("BatteryStateReportTimeStamp") != null) {
                niGetBatteryChargingDetailsResponseData.setBatteryStateReportTimeStamp(HttpCommonInfo.getDate(Data.element("BatteryStateReportTimeStamp").getText()));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // The same bean object is returned on success and after a parse failure.
        return niGetBatteryChargingDetailsResponseData;
    }

    /**
     * 获取 空调设置
     *
     * @param response
     * @return
     */
    public static NIGetPreTripClimztsettingResponse getPreTripClimztSettingData(String response, Map<String, String> map) {
        // Returns null if the bodyOne wrapper or Data is missing. After a parse failure the
        // response comes back without setData having been called.
        NIGetPreTripClimztsettingResponse niGetPreTripClimztsettingResponse = new NIGetPreTripClimztsettingResponse();
        NIGetPreTripClimztsettingResponseData niGetPreTripClimztsettingResponseData = new NIGetPreTripClimztsettingResponseData();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            if (Data.element("climztSettingTimestamp") != null) {
                // The settings timestamp is optional and is converted through
                // HttpCommonInfo.getDate.
                niGetPreTripClimztsettingResponseData.setClimzSettingTimestamp(HttpCommonInfo.getDate(Data.element("climztSettingTimestamp").getText()));
            }
            // The climatisationSettings child, by contrast, must be present. Each setting below it
            // is an optional text field.
            Element climatisationSettings = Data.element("climatisationSettings");
            if (climatisationSettings.element("climatisationDuration") != null) {
                niGetPreTripClimztsettingResponseData.setClimatisationDuration(climatisationSettings.element("climatisationDuration").getText());
            }
            if (climatisationSettings.element("climatisationFollowupTime") != null) {
                niGetPreTripClimztsettingResponseData.setClimatisationFollowupTime(climatisationSettings.element("climatisationFollowupTime").getText());
            }
            if (climatisationSettings.element("climatisationFollowupTimeBattery") != null) {
                niGetPreTripClimztsettingResponseData.setClimatisationFollowupTimeBattery(climatisationSettings.element("climatisationFollowupTimeBattery").getText());
            }
            if (climatisationSettings.element("climatisationWithoutHVPower") != null) {
                niGetPreTripClimztsettingResponseData.setClimatisationWithoutHVPower(climatisationSettings.element("climatisationWithoutHVPower").getText());
            }
            if (climatisationSettings.element("windowHeatingFront") != null) {
                niGetPreTripClimztsettingResponseData.setWindowHeatingFront(climatisationSettings.element("windowHeatingFront").getText());
            }
            if (climatisationSettings.element("windowHeatingRear") != null) {
                niGetPreTripClimztsettingResponseData.setWindowHeatingRear(climatisationSettings.element("windowHeatingRear").getText());
            }
            // targetTemperature becomes a separate NITargetTemperature holding measurementState
            // and measurementValue as text. It is attached only if the element exists.
            if (climatisationSettings.element("targetTemperature") != null) {
                Element targetTemperature = climatisationSettings.element("targetTemperature");
                NITargetTemperature niTargetTemperature = new NITargetTemperature();
                if (targetTemperature.element("measurementState") != null) {
                    niTargetTemperature.setMeasurementState(targetTemperature.element("measurementState").getText());
                }
                if (targetTemperature.element("measurementValue") != null) {
                    niTargetTemperature.setMeasurementValue(targetTemperature.element("measurementValue").getText());
                }
                niGetPreTripClimztsettingResponseData.setTargetTemperature(niTargetTemperature);
            }
            niGetPreTripClimztsettingResponse.setData(niGetPreTripClimztsettingResponseData);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niGetPreTripClimztsettingResponse;
    }

    /**
     * get PreTrip JobStatus
     *
     * @param response
     * @return
     */
    public static GetComfortJobStatusResponse getPreTripGetJobStatusData(String response, Map<String, String> map) {
        // Same pattern as getBatteryChargingGetJobStatusData. Null is returned for a missing
        // wrapper or Data.
        GetComfortJobStatusResponse getComfortJobStatusResponse = new GetComfortJobStatusResponse();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // setData is called only when Data has a ResponseStatusCode child.
            if (Data.element("ResponseStatusCode") != null) {
                GetComfortJobStatusResponseData getComfortJobStatusResponseData = new GetComfortJobStatusResponseData();
                getComfortJobStatusResponseData.setResponseStatusCode(Data.element("ResponseStatusCode").getText());
                getComfortJobStatusResponse.setData(getComfortJobStatusResponseData);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return getComfortJobStatusResponse;
    }

    /**
     * get 空调状态
     *
     * @param response
     * @return
     */
    public static NIGetClimatisationDetailsResponseData getClimatisationDetailsData(String response, Map<String, String> map) {
        // Reads climatisation status directly from Data. getPreTripClimztSettingData, by contrast,
        // reads its settings from the nested climatisationSettings element.
        NIGetClimatisationDetailsResponseData niGetClimatisationDetailsResponseData = new NIGetClimatisationDetailsResponseData();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            if (Data.element("CabinTemp") != null) {
                niGetClimatisationDetailsResponseData.setCabinTemp(Data.element("CabinTemp").getText());
            }
            Element climatisationSettings = Data.element("climatisationSettings");
            if (Data.element("OutdoorTemp") != null) {
                niGetClimatisationDetailsResponseData.setOutdoorTemp(Data.element("OutdoorTemp").getText());
            }
            if (Data.element("ClimatisationState") != null) {
                // ClimatisationState and the three state fields after it are built from the raw
                // text through each nested type's create factory. How unknown text is handled is
                // decided in those types.
                niGetClimatisationDetailsResponseData.setClimatisationState(NIGetClimatisationDetailsResponseData.ClimatsationState.create(Data.element("ClimatisationState").getText()));
            }
            if (Data.element("FrontWindowHeatingState") != null) {
                niGetClimatisationDetailsResponseData.setFrontWindowHeatingState(NIGetClimatisationDetailsResponseData.FrontWindowHeatingState.create(Data.element("FrontWindowHeatingState").getText()));
            }
            if (Data.element("RearWindowHeatingState") != null) {
                niGetClimatisationDetailsResponseData.setRearWindowHeatingState(NIGetClimatisationDetailsResponseData.RearWindowHeatingState.create(Data.element("RearWindowHeatingState").getText()));
            }
            if (Data.element("TriggerSource") != null) {
                niGetClimatisationDetailsResponseData.setTriggerSource(NIGetClimatisationDetailsResponseData.TriggerSource.create(Data.element("TriggerSource").getText()));
            }
            if (Data.element("ClimatisationStateReportTimestamp") != null) {
                niGetClimatisationDetailsResponseData.setClimatisationStateReportTimestamp(HttpCommonInfo.getDate(Data.element("ClimatisationStateReportTimestamp").getText()));
            }
            if (Data.element("climatisationTemperatureReportTimestamp") != null) {
                // Both climatisationTemperatureReportTimestamp here and
                // climatisationSettingsReportTimestamp further down are stored with
                // setClimatisationSettingsReportTimestamp. When both are present, the one read
                // later in this method replaces the first.
                niGetClimatisationDetailsResponseData.setClimatisationSettingsReportTimestamp(HttpCommonInfo.getDate(Data.element("climatisationTemperatureReportTimestamp").getText()));
            }
            if (Data.element("climatisationFollowupTime") != null) {
                niGetClimatisationDetailsResponseData.setClimatisationFollowupTime(Data.element("climatisationFollowupTime").getText());
            }
            if (Data.element("climatisationFollowupTimeBattery") != null) {
                niGetClimatisationDetailsResponseData.setClimatisationFollowupTimeBattery(Data.element("climatisationFollowupTimeBattery").getText());
            }
            if (Data.element("climatisationWithoutHVPower") != null) {
                // Only the exact lower-case text true gives true. True, 1, or text with
                // surrounding whitespace all give false. When the element is absent the setter is
                // not called and the bean default stays.
                if ("true".equals(Data.element("climatisationWithoutHVPower").getText())) {
                    niGetClimatisationDetailsResponseData.setClimatisationWithoutHVPower(true);
                } else {
                    niGetClimatisationDetailsResponseData.setClimatisationWithoutHVPower(false);
                }
            }
            if (Data.element("targetTemperature") != null) {
                Element targetTemperature = Data.element("targetTemperature");
                NITargetTemperature niTargetTemperature = new NITargetTemperature();
                if (targetTemperature.element("measurementState") != null) {
                    niTargetTemperature.setMeasurementState(targetTemperature.element("measurementState").getText());
                }
                if (targetTemperature.element("measurementValue") != null) {
                    niTargetTemperature.setMeasurementValue(targetTemperature.element("measurementValue").getText());
                }
                niGetClimatisationDetailsResponseData.setTargetTemperature(niTargetTemperature);
            }
            if (Data.element("climatisationDuration") != null) {
                niGetClimatisationDetailsResponseData.setClimatisationDuration(Data.element("climatisationDuration").getText());

            }
            if (Data.element("climatisationSettingsReportTimestamp") != null) {
                niGetClimatisationDetailsResponseData.setClimatisationSettingsReportTimestamp(HttpCommonInfo.getDate(Data.element("climatisationSettingsReportTimestamp").getText()));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niGetClimatisationDetailsResponseData;
    }


    /**
     * get 空调配置结果
     *
     * @param response
     * @return
     */
    public static NIConfigurePreTripClimatisationResponse getConfigurePreTripClimatisationData(String response, Map<String, String> map) {
        // Returns null if the bodyOne wrapper or Data is missing. Otherwise an empty data bean is
        // attached, since no child of Data is read.
        NIConfigurePreTripClimatisationResponse niConfigurePreTripClimatisationResponse = new NIConfigurePreTripClimatisationResponse();
        NIConfigurePreTripClimatisationResponseData niGetClimatisationDetailsResponseData = new NIConfigurePreTripClimatisationResponseData();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // The presence of Data is the only thing taken from the response. The attached bean
            // carries no values from the XML.
            niConfigurePreTripClimatisationResponse.setData(niGetClimatisationDetailsResponseData);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niConfigurePreTripClimatisationResponse;
    }

    /**
     * 获取Door Lock/Unlock 对象数据
     *
     * @param responseStr: 服务器返回的数据
     * @return
     */
    public static NIDoorLockUnlockResponse getDoorLockUnlockResponseObj(String responseStr, Map<String, String> map) {

        // The data bean is attached after the try block, so it is present both on success and
        // after a parse failure. Only a missing wrapper or Data gives null.
        NIDoorLockUnlockResponse response = new NIDoorLockUnlockResponse();
        NIDoorLockUnlockResponseData responseData = new NIDoorLockUnlockResponseData();
        try {
            Document document = parseText(responseStr);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // ResponseCode, ResponseStatus and ResponseDescription come from a Response element
            // that is a direct child of Body, not from the bodyOne/bodyTwo path used for Data. If
            // Body has no such child, all three fields stay unset.
            Element responseEle = body.element("Response");
            if (responseEle != null) {
                if (responseEle.element("ResponseCode") != null) {
                    response.setResponseCode(responseEle.element("ResponseCode").getText());
                }
                if (responseEle.element("ResponseStatus") != null) {
                    response.setResponseStatus(responseEle.element("ResponseStatus").getText());
                }
                if (responseEle.element("ResponseDescription") != null) {
                    response.setResponseDescription(responseEle.element("ResponseDescription").getText());
                }
            }
            // status is the only field read from Data.
            if (Data.element("status") != null) {
                responseData.setStatus(Data.element("status").getText());
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        response.setData(responseData);
        return response;
    }

    /**
     * 获取Doors Unlock Status 数据
     * @param responseStr : 服务器返回的数据
     * @return
     */
    public static NIGetDoorLockUnlockStatusResponse getDoorLockUnlockStatusResponseObj(String responseStr, Map<String, String> map) {

        // Same structure and rules as getDoorLockUnlockResponseObj, filling the status-query types
        // instead.
        NIGetDoorLockUnlockStatusResponse responseObj = new NIGetDoorLockUnlockStatusResponse();
        NIGetDoorLockUnlockStatusResponseData responseDataObj = new NIGetDoorLockUnlockStatusResponseData();
        try {
            Document document = parseText(responseStr);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // As in getDoorLockUnlockResponseObj, Response is taken from directly under Body,
            // while status comes from the wrapped Data.
            Element responseEle = body.element("Response");
            if (responseEle != null) {
                if (responseEle.element("ResponseCode") != null) {
                    responseObj.setResponseCode(responseEle.element("ResponseCode").getText());
                }
                if (responseEle.element("ResponseStatus") != null) {
                    responseObj.setResponseStatus(responseEle.element("ResponseStatus").getText());
                }
                if (responseEle.element("ResponseDescription") != null) {
                    responseObj.setResponseDescription(responseEle.element("ResponseDescription").getText());
                }
            }
            if (Data.element("status") != null) {
                responseDataObj.setStatus(Data.element("status").getText());
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Attached outside the try, so the data bean is present even when parsing failed.
        responseObj.setData(responseDataObj);
        return responseObj;
    }

    /**
     * 获取 Speed Alert Method 信息
     *
     * @param response
     * @return
     */
    public static NIGetActiveSpeedAlertMethodResponseData getActiveSpeedAlertMethodResponseData(String response, Map<String, String> map) {
        // There is no Data level here: speedAlert is read as a direct child of the bodyTwo
        // element. Null is returned only when the bodyOne wrapper is missing, and without
        // speedAlert the bean is returned with its defaults.
        NIGetActiveSpeedAlertMethodResponseData data = new NIGetActiveSpeedAlertMethodResponseData();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            if (bodyTwoElement.element("speedAlert") != null) {
                Element SpeedAlert = bodyTwoElement.element("speedAlert");
                if (SpeedAlert.element("maximumSpeed") != null) {
                    data.setMaximumSpeed(SpeedAlert.element("maximumSpeed").getText());
                }
                if (SpeedAlert.element("name") != null) {
                    data.setName(SpeedAlert.element("name").getText());
                }
                if (SpeedAlert.element("enabled") != null) {
                    data.setEnabled(SpeedAlert.element("enabled").getText());
                }
                if (SpeedAlert.element("deleted") != null) {
                    data.setDeleted(SpeedAlert.element("deleted").getText());
                }
                if (SpeedAlert.element("statusIndicator") != null) {
                    data.setStatusIndicator(SpeedAlert.element("statusIndicator").getText());
                }
                // The nested alertPreference flags are flattened onto the same data bean as the
                // alertByEmail and alertBySms text values.
                if (SpeedAlert.element("alertPreference") != null) {
                    Element alertPreference = SpeedAlert.element("alertPreference");
                    if (alertPreference.element("alertByEmail") != null) {
                        data.setAlertByEmail(alertPreference.element("alertByEmail").getText());
                    }
                    if (alertPreference.element("alertBySms") != null) {
                        data.setAlertBySms(alertPreference.element("alertBySms").getText());
                    }
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 获取 Geofence List 信息
     *
     * @param response
     * @return
     */
    public static List<NIGetGeofenceRecordsResponseData> getGeofenceRecordsResponseData1(String response, Map<String, String> map) {
        // Builds one NIGetGeofenceRecordsResponseData per child of Data, in document order.
        // Returns null if the bodyOne wrapper or Data is missing, and an empty list after a parse
        // failure.
        String latitudeKey = "latitude";
        String aliasNameKey = "AliasName";
        List<NIGetGeofenceRecordsResponseData> dataList = new ArrayList<>();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // Every child of Data is treated as one geofence record, whatever its element name.
            Iterator iter = Data.elementIterator();
            while (iter.hasNext()) {
                Element GeofenceRecordsData = (Element) iter.next();
                NIGetGeofenceRecordsResponseData data = new NIGetGeofenceRecordsResponseData();
                NICenter niCenter = new NICenter();
                // rectangleCenter is optional. A new NICenter is created for every record and
                // attached at the end even if it stays empty.
                Element rectangleCenter = GeofenceRecordsData.element("rectangleCenter");
                if (GeofenceRecordsData.element(aliasNameKey) != null) {
                    data.setAliasName(GeofenceRecordsData.element(aliasNameKey).getText());
                }
                if (GeofenceRecordsData.element("ArmStatus") != null) {
                    data.setArmStatus(GeofenceRecordsData.element("ArmStatus").getText());
                }
                if (GeofenceRecordsData.element("GeofenceType") != null) {
                    data.setGeofenceType(GeofenceRecordsData.element("GeofenceType").getText());
                }
                if (GeofenceRecordsData.element("BoundaryType") != null) {
                    data.setBoundaryType(GeofenceRecordsData.element("BoundaryType").getText());
                }
                if (GeofenceRecordsData.element("GeofenceNotificationPreference") != null) {
                    data.setGeofenceNotificationPreference(GeofenceRecordsData.element("GeofenceNotificationPreference").getText());
                }
                if (GeofenceRecordsData.element("RearmType") != null) {
                    data.setRearmType(GeofenceRecordsData.element("RearmType").getText());
                }
                if (GeofenceRecordsData.element("rectangleWidth") != null) {
                    data.setRectangleWidth(GeofenceRecordsData.element("rectangleWidth").getText());
                }
                if (GeofenceRecordsData.element("rectangleHeight") != null) {
                    data.setRectangleHeight(GeofenceRecordsData.element("rectangleHeight").getText());
                }
                if (GeofenceRecordsData.element("dbRowId") != null) {
                    data.setDbRowId(GeofenceRecordsData.element("dbRowId").getText());
                }
                if (GeofenceRecordsData.element("enabled") != null) {
                    data.setEnabled(GeofenceRecordsData.element("enabled").getText());
                }
                if (GeofenceRecordsData.element("deleted") != null) {
                    data.setDeleted(GeofenceRecordsData.element("deleted").getText());
                }
                // Latitude and longitude are copied separately, so a rectangle centre can end up
                // with only one of them set.
                if (rectangleCenter != null) {
                    if (rectangleCenter.element(latitudeKey) != null) {
                        niCenter.setLatitude(rectangleCenter.element(latitudeKey).getText());
                    }
                    if (rectangleCenter.element("longitude") != null) {
                        niCenter.setLongitude(rectangleCenter.element("longitude").getText());
                    }
                }
                // a circle (as the app creates new areas) by its centre and radius
                Element circleCenter = GeofenceRecordsData.element("CircleCenter");
                // Unlike the rectangle centre, the circle centre is attached only when its element
                // exists. elementText returns null for a missing latitude or longitude child, so
                // those fields can be null while the centre object exists.
                if (circleCenter != null) {
                    NICenter center = new NICenter();
                    center.setLatitude(circleCenter.elementText(latitudeKey));
                    center.setLongitude(circleCenter.elementText("longitude"));
                    data.setCircleCenter(center);
                }
                // Radius is always set. elementText gives the child's text, or null when there is
                // no Radius element, so records without a circle get a null radius.
                data.setRadius(GeofenceRecordsData.elementText("Radius"));
                Element alertPreference = GeofenceRecordsData.element("alertPreference");
                if (alertPreference != null) {
                    if (alertPreference.element("alertByEmail") != null) {
                        data.setAlertByEmail(alertPreference.element("alertByEmail").getText());
                    }
                    if (alertPreference.element("alertBySms") != null) {
                        data.setAlertBySms(alertPreference.element("alertBySms").getText());
                    }
                }
                // Attached unconditionally, so every record carries a rectangle centre object,
                // filled or not.
                data.setRectangleCenter(niCenter);
                dataList.add(data);
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * 获取 Geofence List 信息
     *
     * @param response
     * @return
     */
    public static List<GeofenceResponseData> getGeofenceRecordsResponseData(String response, Map<String, String> map) {
        // Geofence reader for the GeofenceResponseData types. Compared with
        // getGeofenceRecordsResponseData1, it also reads ellipse radii and an ellipse centre, and
        // it reads the alert preference as an email list instead of flags.
        String deletedKey = "deleted";
        String enabledKey = "enabled";
        String dbRowIdKey = "dbRowId";
        String aliasNameKey = "AliasName";
        List<GeofenceResponseData> dataList = new ArrayList<>();

        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // Every child of Data becomes one GeofenceResponseData in document order.
            Iterator iter = Data.elementIterator();
            while (iter.hasNext()) {
                Element GeofenceRecordsData = (Element) iter.next();
                GeofenceResponseData data = new GeofenceResponseData();
                GeofenceCenter rectangleCenter = new GeofenceCenter();
                GeofenceCenter ellipseCenter = new GeofenceCenter();
                AlertPreference alertPreference1 = new AlertPreference();
                List<Emalis> emalisList = new ArrayList<>();
                // Both centre elements are optional. Unlike in getGeofenceRecordsResponseData1,
                // each centre bean is attached only when its element exists.
                Element rectangleCenterEm = GeofenceRecordsData.element("rectangleCenter");
                Element ellipseCenterEm = GeofenceRecordsData.element("ellipseCenter");
                if (GeofenceRecordsData.element(aliasNameKey) != null) {
                    data.setAliasName(GeofenceRecordsData.element(aliasNameKey).getText());
                }
                if (GeofenceRecordsData.element("ArmStatus") != null) {
                    data.setArmStatus(GeofenceRecordsData.element("ArmStatus").getText());
                }
                if (GeofenceRecordsData.element("GeofenceType") != null) {
                    data.setGeofenceType(GeofenceRecordsData.element("GeofenceType").getText());
                }
                if (GeofenceRecordsData.element("BoundaryType") != null) {
                    data.setBoundaryType(GeofenceRecordsData.element("BoundaryType").getText());
                }
                if (GeofenceRecordsData.element("GeofenceNotificationPreference") != null) {
                    data.setGeofenceNotificationPreference(GeofenceRecordsData.element("GeofenceNotificationPreference").getText());
                }
                if (GeofenceRecordsData.element("RearmType") != null) {
                    data.setRearmType(GeofenceRecordsData.element("RearmType").getText());
                }

                // The two ellipse radii are copied as text and are not checked against each other
                // or against the rectangle sizes.
                if (GeofenceRecordsData.element("firstEllipseRadius") != null) {
                    data.setFirstEllipseRadius(GeofenceRecordsData.element("firstEllipseRadius").getText());
                }
                if (GeofenceRecordsData.element("secondEllipseRadius") != null) {
                    data.setSecondEllipseRadius(GeofenceRecordsData.element("secondEllipseRadius").getText());
                }

                if (GeofenceRecordsData.element("rectangleWidth") != null) {
                    data.setRectangleWidth(GeofenceRecordsData.element("rectangleWidth").getText());
                }
                if (GeofenceRecordsData.element("rectangleHeight") != null) {
                    data.setRectangleHeight(GeofenceRecordsData.element("rectangleHeight").getText());
                }
                if (GeofenceRecordsData.element(dbRowIdKey) != null) {
                    data.setDbRowId(GeofenceRecordsData.element(dbRowIdKey).getText());
                }
                if (GeofenceRecordsData.element(enabledKey) != null) {
                    data.setEnabled(GeofenceRecordsData.element(enabledKey).getText());
                }
                if (GeofenceRecordsData.element(deletedKey) != null) {
                    data.setDeleted(GeofenceRecordsData.element(deletedKey).getText());
                }
                if (rectangleCenterEm != null) {
                    if (rectangleCenterEm.element("latitude") != null) {
                        rectangleCenter.setLatitude(rectangleCenterEm.element("latitude").getText());
                    }
                    if (rectangleCenterEm.element("longitude") != null) {
                        rectangleCenter.setLongitude(rectangleCenterEm.element("longitude").getText());
                    }
                    data.setRectangleCenter(rectangleCenter);
                }
                if (ellipseCenterEm != null) {
                    if (ellipseCenterEm.element("latitude") != null) {
                        ellipseCenter.setLatitude(ellipseCenterEm.element("latitude").getText());
                    }
                    if (ellipseCenterEm.element("longitude") != null) {
                        ellipseCenter.setLongitude(ellipseCenterEm.element("longitude").getText());
                    }
                    data.setEllipseCenter(ellipseCenter);

                }
                // Only the first emails child of alertPreference is read, so the email list has
                // zero or one entry.
                Element alertPreference = GeofenceRecordsData.element("alertPreference");
                if (alertPreference != null) {
                    Element emails = alertPreference.element("emails");
                    if (emails != null) {
                        Emalis mEmails = new Emalis();
                        if (emails.element("emailOrSmsTn") != null) {
                            mEmails.setEmailOrSmsTn(emails.element("emailOrSmsTn").getText());
                        }
                        if (emails.element("enable") != null) {
                            mEmails.setEnable(emails.element("enable").getText());
                        }
                        emalisList.add(mEmails);
                    }
                }
                // The list is set only if non-empty, but the AlertPreference bean itself is
                // attached to every record.
                if (emalisList.size() > 0) {
                    alertPreference1.setEmailList(emalisList);
                }
                data.setAlertPreference(alertPreference1);

                dataList.add(data);
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return dataList;
    }


    /**
     * 获取 Unified Vehicle Status Data
     *
     * @param response
     * @return
     */
    public static NIGetRecentVehicleStatusDataResponseData getUnifiedVehicleStatusDataResponseData(String response, Map<String, String> map) {
        // Reads the unified status layout, with temperatures under ClimatisationData and service
        // figures under ServiceData. getRecentVehicleStatusDataResponseData reads TemperatureData
        // and VehicleStatusChange instead.
        String windowIdKey = "WindowId";
        String doorIdKey = "DoorId";
        NIGetRecentVehicleStatusDataResponseData data = new NIGetRecentVehicleStatusDataResponseData();
        List<NIDoorState> doorStateList = new ArrayList<>();
        List<NIWindowState> windowStateList = new ArrayList<>();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));

            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));

            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // elements returns all DoorState children in order, possibly none. Each becomes one
            // NIDoorState, and both raw texts pass through the enum create factories.
            List doorStates = Data.elements("DoorState");
            Iterator it = doorStates.iterator();
            while (it.hasNext()) {
                Element doorStateElm = (Element) it.next();
                NIDoorState doorState = new NIDoorState();
                if (doorStateElm != null) {
                    if (doorStateElm.element(doorIdKey) != null) {
                        doorState.setDoorId(NIDoorStateDoorIdEnum.create(doorStateElm.element(doorIdKey).getText()));
                    }
                    if (doorStateElm.element("DoorStatus") != null) {
                        doorState.setDoorStatus(NIDoorStateDoorStatusEnum.create(doorStateElm.element("DoorStatus").getText()));
                    }
                }
                // The entry is added even when DoorId and DoorStatus are both missing, so the list
                // length always equals the number of DoorState elements.
                doorStateList.add(doorState);
            }
            // Set even when empty, so a successful read always carries a door list and a window
            // list.
            data.setDoorStateList(doorStateList);
            // Window states follow the same rules as door states: one entry per WindowState
            // element, in order.
            List windowStates = Data.elements("WindowState");
            Iterator it1 = windowStates.iterator();
            while (it1.hasNext()) {
                Element windowStateElm = (Element) it1.next();
                NIWindowState windowState = new NIWindowState();
                if (windowStateElm != null) {
                    if (windowStateElm.element(windowIdKey) != null) {
                        windowState.setWindowId(NIWindowStateWindowIdEnum.create(windowStateElm.element(windowIdKey).getText()));
                    }
                    if (windowStateElm.element("WindowStatus") != null) {
                        windowState.setWindowStatus(NIWindowStateWindowStatusEnum.create(windowStateElm.element("WindowStatus").getText()));
                    }
                }
                windowStateList.add(windowState);
            }
            data.setWindowStateList(windowStateList);
            if (Data.element("ParkingLights") != null) {
                NIParkingLights parkingLights = new NIParkingLights();
                Element parkingLightsEml = Data.element("ParkingLights");
                if (parkingLightsEml.element("ParkingLight") != null) {
                    parkingLights.setParkingLight(parkingLightsEml.element("ParkingLight").getText());
                }
                if (parkingLightsEml.element("Description") != null) {
                    parkingLights.setDescription(parkingLightsEml.element("Description").getText());
                }
                data.setParkingLights(parkingLights);
            }
            // ClimatisationData becomes NITemperatureData with an in-cabin reading and an outside
            // reading, each optional.
            if (Data.element("ClimatisationData") != null) {
                Element ClimatisationData = Data.element("ClimatisationData");
                NITemperatureData temperatureData = new NITemperatureData();
                if (ClimatisationData.element("InCabinTemp") != null) {
                    Element InCabinTemp = ClimatisationData.element("InCabinTemp");
                    if (InCabinTemp.element("measurementState") != null) {
                        temperatureData.setInMeasurementState(InCabinTemp.element("measurementState").getText());
                    }
                    if (InCabinTemp.element("measurementValue") != null) {
                        // measurementValue must be plain integer text. Integer.parseInt accepts 21
                        // or -5 but throws NumberFormatException for 21.5 or for text with spaces,
                        // and this method does not catch that exception.
                        temperatureData.setInMeasurementValue(Integer.parseInt(InCabinTemp.element("measurementValue").getText()));
                    }
                }
                if (ClimatisationData.element("OutTemp") != null) {
                    Element OutTemp = ClimatisationData.element("OutTemp");
                    if (OutTemp.element("measurementState") != null) {
                        temperatureData.setOutMeasurementState(OutTemp.element("measurementState").getText());
                    }
                    if (OutTemp.element("measurementValue") != null) {
                        temperatureData.setOutMeasurementValue(Integer.parseInt(OutTemp.element("measurementValue").getText()));
                    }
                }

                data.setTemperatureData(temperatureData);
            }
            if (Data.element("ClampState") != null) {
                Element ClampState = Data.element("ClampState");
                NIClampState clampState = new NIClampState();
                if (ClampState.element("ClampState") != null) {
                    clampState.setClampState(ClampState.element("ClampState").getText());
                }
                if (ClampState.element("Description") != null) {
                    clampState.setDescription(ClampState.element("Description").getText());
                }
                data.setClampState(clampState);
            }

            // The ServiceData block builds an NIVehicleStatusChange from its own children plus two
            // figures taken from the sibling ChargingData element.
            if (Data.element("ServiceData") != null) {
                Element ServiceData = Data.element("ServiceData");
                NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
                if (ServiceData.element("OverallMileage") != null) {
                    vehicleStatusChange.setOverallMileage(ServiceData.element("OverallMileage").getText());
                }
                if (ServiceData.element("ServiceIntervalDays") != null) {
                    vehicleStatusChange.setServiceIntervalDays(ServiceData.element("ServiceIntervalDays").getText());
                }
                if (ServiceData.element("ServiceIntervalKilometer") != null) {
                    vehicleStatusChange.setServiceIntervalKilometer(ServiceData.element("ServiceIntervalKilometer").getText());
                }
                if (ServiceData.element("FuelLevel") != null) {
                    vehicleStatusChange.setFuelLevel(ServiceData.element("FuelLevel").getText());
                }
                if (ServiceData.element("FuelCapacity") != null) {
                    vehicleStatusChange.setFuelCapacity(ServiceData.element("FuelCapacity").getText());
                }
                // ChargingData is a child of Data, not of ServiceData, and is read only inside
                // this block, so without ServiceData its values are not read. CruisingRange fills
                // the estimated cruise range and StateOfCharge the state-of-charge level.
                if (Data.element("ChargingData") != null) {
                    Element chargingData = Data.element("ChargingData");
                    if (chargingData.element("CruisingRange") != null) {
                        vehicleStatusChange.setEstimatedCruiseRange(chargingData.element("CruisingRange").getText());
                    }
                    if (chargingData.element("StateOfCharge") != null) {
                        vehicleStatusChange.setStateOfChargeLevel(chargingData.element("StateOfCharge").getText());
                    }
                }
                data.setVehicleStatusChange(vehicleStatusChange);
            }
            // All VehicleLocation fields are stored as text. The precision values come from the
            // nested LocationPrecision element.
            if (Data.element("VehicleLocation") != null) {
                Element VehicleLocation = Data.element("VehicleLocation");
                NIVehicleLocation vehicleLocation = new NIVehicleLocation();
                if (VehicleLocation.element("Altitude") != null) {
                    vehicleLocation.setAltitude(VehicleLocation.element("Altitude").getText());
                }
                if (VehicleLocation.element("Course") != null) {
                    vehicleLocation.setCourse(VehicleLocation.element("Course").getText());
                }
                if (VehicleLocation.element("Latitude") != null) {
                    vehicleLocation.setLatitude(VehicleLocation.element("Latitude").getText());
                }
                if (VehicleLocation.element("Longitude") != null) {
                    vehicleLocation.setLongitude(VehicleLocation.element("Longitude").getText());
                }
                if (VehicleLocation.element("LocationPrecision") != null) {
                    Element LocationPrecision = VehicleLocation.element("LocationPrecision");
                    if (LocationPrecision.element("PrecisionInMeters") != null) {
                        vehicleLocation.setPrecisionInMeters(LocationPrecision.element("PrecisionInMeters").getText());
                    }
                    if (LocationPrecision.element("PrecisionTrueness") != null) {
                        vehicleLocation.setPrecisionTrueness(LocationPrecision.element("PrecisionTrueness").getText());
                    }
                }
                data.setVehicleLocation(vehicleLocation);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // Reached only when parsing failed, so the bean comes back before any list or sub-bean
            // was set.
            return data;
        }
        return data;
    }

    /**
     * 获取 Vehicle Status Data
     *
     * @param response
     * @return
     */
    public static NIGetRecentVehicleStatusDataResponseData getRecentVehicleStatusDataResponseData(String response, Map<String, String> map) {
        // Reads the recent-status layout, with TemperatureData and VehicleStatusChange. The door,
        // window, parking-light, clamp and location handling matches
        // getUnifiedVehicleStatusDataResponseData.
        String windowIdKey = "WindowId";
        String doorIdKey = "DoorId";
        NIGetRecentVehicleStatusDataResponseData data = new NIGetRecentVehicleStatusDataResponseData();
        List<NIDoorState> doorStateList = new ArrayList<>();
        List<NIWindowState> windowStateList = new ArrayList<>();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));

            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));

            Element Data = bodyTwoElement.element("Data");
            if (Data == null) {
                return null;
            }
            // Each DoorState child gives one entry, even an empty one, in document order.
            List doorStates = Data.elements("DoorState");
            Iterator it = doorStates.iterator();
            while (it.hasNext()) {
                Element doorStateElm = (Element) it.next();
                NIDoorState doorState = new NIDoorState();
                if (doorStateElm != null) {
                    if (doorStateElm.element(doorIdKey) != null) {
                        doorState.setDoorId(NIDoorStateDoorIdEnum.create(doorStateElm.element(doorIdKey).getText()));
                    }
                    if (doorStateElm.element("DoorStatus") != null) {
                        doorState.setDoorStatus(NIDoorStateDoorStatusEnum.create(doorStateElm.element("DoorStatus").getText()));
                    }
                }
                doorStateList.add(doorState);
            }
            data.setDoorStateList(doorStateList);
            List windowStates = Data.elements("WindowState");
            Iterator it1 = windowStates.iterator();
            while (it1.hasNext()) {
                Element windowStateElm = (Element) it1.next();
                NIWindowState windowState = new NIWindowState();
                if (windowStateElm != null) {
                    if (windowStateElm.element(windowIdKey) != null) {
                        windowState.setWindowId(NIWindowStateWindowIdEnum.create(windowStateElm.element(windowIdKey).getText()));
                    }
                    if (windowStateElm.element("WindowStatus") != null) {
                        windowState.setWindowStatus(NIWindowStateWindowStatusEnum.create(windowStateElm.element("WindowStatus").getText()));
                    }
                }
                windowStateList.add(windowState);
            }
            data.setWindowStateList(windowStateList);
            if (Data.element("ParkingLights") != null) {
                NIParkingLights parkingLights = new NIParkingLights();
                Element parkingLightsEml = Data.element("ParkingLights");
                if (parkingLightsEml.element("ParkingLight") != null) {
                    parkingLights.setParkingLight(parkingLightsEml.element("ParkingLight").getText());
                }
                if (parkingLightsEml.element("Description") != null) {
                    parkingLights.setDescription(parkingLightsEml.element("Description").getText());
                }
                data.setParkingLights(parkingLights);
            }
            // The temperature block lives under TemperatureData here. As above, each
            // measurementValue must be integer text for Integer.parseInt.
            if (Data.element("TemperatureData") != null) {
                Element TemperatureData = Data.element("TemperatureData");
                NITemperatureData temperatureData = new NITemperatureData();
                if (TemperatureData.element("InCabinTemp") != null) {
                    Element InCabinTemp = TemperatureData.element("InCabinTemp");
                    if (InCabinTemp.element("measurementState") != null) {
                        temperatureData.setInMeasurementState(InCabinTemp.element("measurementState").getText());
                    }
                    if (InCabinTemp.element("measurementValue") != null) {
                        temperatureData.setInMeasurementValue(Integer.parseInt(InCabinTemp.element("measurementValue").getText()));
                    }
                }
                if (TemperatureData.element("OutTemp") != null) {
                    Element OutTemp = TemperatureData.element("OutTemp");
                    if (OutTemp.element("measurementState") != null) {
                        temperatureData.setOutMeasurementState(OutTemp.element("measurementState").getText());
                    }
                    if (OutTemp.element("measurementValue") != null) {
                        temperatureData.setOutMeasurementValue(Integer.parseInt(OutTemp.element("measurementValue").getText()));
                    }
                }

                data.setTemperatureData(temperatureData);
            }
            if (Data.element("ClampState") != null) {
                Element ClampState = Data.element("ClampState");
                NIClampState clampState = new NIClampState();
                if (ClampState.element("ClampState") != null) {
                    clampState.setClampState(ClampState.element("ClampState").getText());
                }
                if (ClampState.element("Description") != null) {
                    clampState.setDescription(ClampState.element("Description").getText());
                }
                data.setClampState(clampState);
            }

            // The local variable named ServiceData holds the VehicleStatusChange element.
            // EstimatedCruiseRange and StateOfChargeLevel are read from it directly here.
            if (Data.element("VehicleStatusChange") != null) {
                Element ServiceData = Data.element("VehicleStatusChange");
                NIVehicleStatusChange vehicleStatusChange = new NIVehicleStatusChange();
                if (ServiceData.element("OverallMileage") != null) {
                    vehicleStatusChange.setOverallMileage(ServiceData.element("OverallMileage").getText());
                }
                if (ServiceData.element("ServiceIntervalDays") != null) {
                    vehicleStatusChange.setServiceIntervalDays(ServiceData.element("ServiceIntervalDays").getText());
                }
                if (ServiceData.element("ServiceIntervalKilometer") != null) {
                    vehicleStatusChange.setServiceIntervalKilometer(ServiceData.element("ServiceIntervalKilometer").getText());
                }
                if (ServiceData.element("EstimatedCruiseRange") != null) {
                    vehicleStatusChange.setEstimatedCruiseRange(ServiceData.element("EstimatedCruiseRange").getText());
                }
                if (ServiceData.element("FuelLevel") != null) {
                    vehicleStatusChange.setFuelLevel(ServiceData.element("FuelLevel").getText());
                }
                if (ServiceData.element("FuelCapacity") != null) {
                    vehicleStatusChange.setFuelCapacity(ServiceData.element("FuelCapacity").getText());
                }
                if (ServiceData.element("StateOfChargeLevel") != null) {
                    vehicleStatusChange.setStateOfChargeLevel(ServiceData.element("StateOfChargeLevel").getText());
                }
                // When ChargingData has a CruisingRange, it overwrites the EstimatedCruiseRange
                // read above. Example: EstimatedCruiseRange 300 and CruisingRange 280 leave 280.
                // StateOfCharge in ChargingData is not read in this method.
                if (Data.element("ChargingData") != null) {
                    Element chargingData = Data.element("ChargingData");
                    if (chargingData.element("CruisingRange") != null) {
                        vehicleStatusChange.setEstimatedCruiseRange(chargingData.element("CruisingRange").getText());
                    }
                }
                data.setVehicleStatusChange(vehicleStatusChange);

            }
            if (Data.element("VehicleLocation") != null) {
                Element VehicleLocation = Data.element("VehicleLocation");
                NIVehicleLocation vehicleLocation = new NIVehicleLocation();
                if (VehicleLocation.element("Altitude") != null) {
                    vehicleLocation.setAltitude(VehicleLocation.element("Altitude").getText());
                }
                if (VehicleLocation.element("Course") != null) {
                    vehicleLocation.setCourse(VehicleLocation.element("Course").getText());
                }
                if (VehicleLocation.element("Latitude") != null) {
                    vehicleLocation.setLatitude(VehicleLocation.element("Latitude").getText());
                }
                if (VehicleLocation.element("Longitude") != null) {
                    vehicleLocation.setLongitude(VehicleLocation.element("Longitude").getText());
                }
                if (VehicleLocation.element("LocationPrecision") != null) {
                    Element LocationPrecision = VehicleLocation.element("LocationPrecision");
                    if (LocationPrecision.element("PrecisionInMeters") != null) {
                        vehicleLocation.setPrecisionInMeters(LocationPrecision.element("PrecisionInMeters").getText());
                    }
                    if (LocationPrecision.element("PrecisionTrueness") != null) {
                        vehicleLocation.setPrecisionTrueness(LocationPrecision.element("PrecisionTrueness").getText());
                    }
                }
                data.setVehicleLocation(vehicleLocation);
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            return data;
        }
        return data;
    }

    /**
     * 获取 Trip List 信息
     *
     * @param response
     * @return
     */
    public static List<TripResponseData> getLastTripReportData(Map<String, String> map, String response) {

        // Parameters come in the order map, response, reversed from the other readers in this
        // class.
        List<TripResponseData> dataList = new ArrayList<>();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));

            if (bodyOneElement == null) {
                return null;
            }

            // Here the bodyTwo element is checked for null. Its children are the trip records
            // themselves, with no Data level.
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            if (bodyTwoElement == null) {
                return null;
            }
            // Every child element of the bodyTwo element is taken as one trip record.
            Iterator iter = bodyTwoElement.elementIterator();
            while (iter.hasNext()) {
                Element TripResponseDataElm = (Element) iter.next();
                TripResponseData data = new TripResponseData();
                if (TripResponseDataElm.element("DateTime") != null) {
                    data.setDateTime(TripResponseDataElm.element("DateTime").getText());
                }
                if (TripResponseDataElm.element("StartMileage") != null) {
                    data.setStartMileage(TripResponseDataElm.element("StartMileage").getText());
                }
                if (TripResponseDataElm.element("EndMileage") != null) {
                    data.setEndMileage(TripResponseDataElm.element("EndMileage").getText());
                }
                if (TripResponseDataElm.element("Distance") != null) {
                    data.setDistance(TripResponseDataElm.element("Distance").getText());
                }
                if (TripResponseDataElm.element("AverageSpeed") != null) {
                    data.setAverageSpeed(TripResponseDataElm.element("AverageSpeed").getText());
                }
                if (TripResponseDataElm.element("TravelTime") != null) {
                    data.setTravelTime(TripResponseDataElm.element("TravelTime").getText());
                }
                if (TripResponseDataElm.element("AvgFuelConsumption") != null) {
                    data.setAvgFuelConsumption(TripResponseDataElm.element("AvgFuelConsumption").getText());
                    Element avgFuelConsumption = TripResponseDataElm.element("AvgFuelConsumption");
                    // Logs the element object's string form under the tag Fuel, not the text value
                    // passed to the setter above.
                    LogUtils.eInfo("Fuel",avgFuelConsumption.toString());
                }
                if (TripResponseDataElm.element("AvgElecEngnCnsmptn") != null) {
                    data.setAvgElecEngnCnsmptn(TripResponseDataElm.element("AvgElecEngnCnsmptn").getText());
                }
                if (TripResponseDataElm.element("AvgRecuperation") != null) {
                    data.setAvgRecuperation(TripResponseDataElm.element("AvgRecuperation").getText());
                }
                if (TripResponseDataElm.element("AuxConsumerCnsmptn") != null) {
                    data.setAuxConsumerCnsmptn(TripResponseDataElm.element("AuxConsumerCnsmptn").getText());
                }
                if (TripResponseDataElm.element("TotalConsumption") != null) {
                    data.setTotalConsumption(TripResponseDataElm.element("TotalConsumption").getText());
                }
                if (TripResponseDataElm.element("VehicleStatisticsId") != null) {
                    data.setVehicleStatisticsId(TripResponseDataElm.element("VehicleStatisticsId").getText());
                }
                // Records without a DateTime element are dropped from the result.
                if (data.getDateTime() != null) {
                    dataList.add(data);
                }
            }
            // Kept records are returned in reverse document order. Example: records dated t1, t2,
            // t3 in the XML come back as t3, t2, t1.
            if (!dataList.isEmpty()) {
                int size = dataList.size();
                List<TripResponseData> list = new ArrayList<>(size);
                // The pre-decrement runs before the first test, so i starts at size - 1. For size
                // 3 the loop visits 2, 1 and 0, and stops when --i gives -1.
                for (int i = size; --i >= 0; ) {
                    list.add(dataList.get(i));
                }
                return list;
            }

        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Reached with an empty list when no record had a DateTime, or after a parse failure.
        return dataList;
    }

    /**
     * 获取 Honk and Flash 状态
     *
     * @param response
     * @return
     */
    public static NIGetHonkAndFlashStatusResponse getHonkFlashStatusResponseData(String response, Map<String, String> map) {
        // Returns null if the bodyOne wrapper is missing. Data under the bodyTwo element must be
        // present.
        NIGetHonkAndFlashStatusResponse niGetHonkAndFlashStatusResponse = new NIGetHonkAndFlashStatusResponse();
        NIGetHonkAndFlashStatusResponseData niGetHonkAndFlashStatusResponseData = new NIGetHonkAndFlashStatusResponseData();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));

            Element data = bodyTwoElement.element("Data");
            if (data.element("status") != null) {
                niGetHonkAndFlashStatusResponseData.setStatus(data.element("status").getText());
            }
            // The data bean is set on success even without a status child.
            niGetHonkAndFlashStatusResponse.setData(niGetHonkAndFlashStatusResponseData);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        return niGetHonkAndFlashStatusResponse;
    }


    /**
     * 获取 CLientID PHON 邮箱
     *
     * @param response
     * @return
     */
    public static User getUserInfoIDData(String response, Map<String, String> map) {
        // Fills a User with the client user ID and the first email address and phone number found.
        // Data must be present, while Emails and Phones are optional.
        User user = new User();
        try {
            Document document = parseText(response);
            Element rootElm = document.getRootElement();
            Element body = rootElm.element("Body");
            Element bodyOneElement = body.element(map.get(bodyOne));
            if (bodyOneElement == null) {
                return null;
            }
            Element bodyTwoElement = bodyOneElement.element(map.get(bodyTwo));
            Element data = bodyTwoElement.element("Data");
            if (data.element("ClientUserID") != null) {
                user.setClientUserId(data.element("ClientUserID").getText());
            }
            Element emails = data.element("Emails");
            if (emails != null) {
                // Only the first Email is read. Its Address, if present, becomes the user's email.
                Element email = emails.element("Email");
                if (email != null && email.element("Address") != null) {
                    user.setEmail(email.element("Address").getText());
                }
            }
            Element phones = data.element("Phones");
            if (phones != null) {
                // Likewise only the first Phone is read, and its Number becomes the user's phone.
                Element phone = phones.element("Phone");
                if (phone != null && phone.element("Number") != null) {
                    user.setPhone(phone.element("Number").getText());
                }
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // After a parse failure the User is returned with no field set. Null comes back only for a
        // missing bodyOne wrapper.
        return user;
    }
}
