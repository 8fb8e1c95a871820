/*
 * Calls the SOAP operations of a web service that handles meal plans and reserves, food cards,
 * charge transfers, pay plans, curriculum and marks, and turns each answer into a status code, a
 * list or an object. Each public method builds a request body from the shared static
 * systemUserName, systemPassword and serviceUrl plus its own arguments, attaches WS-Addressing
 * headers from buildSoapHeaders, sends a SOAP 1.2 envelope through HttpTransportSE and compares
 * the returned text with short fixed codes such as 00 and 01. Answers matching no code are treated
 * as payload and handed to a private helper that parses JSON and stores the data in DatabaseHelper
 * tables, the MainSetting preferences, the profile image file or SubmitTask.cachedList. The static
 * fields must be assigned before any call, because the request body and the To header both read
 * them at call time. Each call blocks the calling thread until the server answers or the timeout
 * expires.
 */
package com.dravetor.daneshjo.webservice;

import android.content.Context;
import android.graphics.Bitmap;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.model.CourseInfo;
import com.dravetor.daneshjo.model.LabeledCount;
import com.dravetor.daneshjo.model.Option;
import com.dravetor.daneshjo.model.PersonName;
import com.dravetor.daneshjo.model.ScoredItem;
import com.dravetor.daneshjo.model.TimeSlot;
import com.dravetor.daneshjo.task.SubmitTask;
import com.dravetor.daneshjo.tools.BitmapUtils;
import com.dravetor.daneshjo.tools.DatabaseHelper;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.JsonUtil;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.StorageHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class UniFoodService {

	/**
	 * Service-level credentials, sent as SystemUserName and SystemPassword in each request except
	 * GetLostCardReason and GetAndroidPayPlan, whose bodies are empty; they start empty and are
	 * shared by every caller through static state.
	 */
	public static String systemUserName = "";
	public static String systemPassword = "";
	/**
	 * Endpoint used both as the HTTP target and as the text of the WS-Addressing To header, so it
	 * must be set before any method here runs.
	 */
	public static String serviceUrl = "";
	/**
	 * Timeout of 20000 ms, that is 20 seconds, passed to every HttpTransportSE created in this
	 * class.
	 */
	private static int timeoutMillis = 20000;

	/**
	 * Decodes the image data and saves it as the profile image
	 * @param context
	 * @param rawData
	 * @return 1 on success, 0 on failure
	 */
	private static int saveRawData (Context context,String rawData){
		// Any exception from decoding or writing the image is printed and becomes 0;
		// getPersonImage, the only caller, does not read this status.
		try {
			/*decode image data*/
			Bitmap image = BitmapUtils.decodeBase64(rawData);
			/*Save image*/
			StorageHelper.saveBitmapAsJpeg(context, image, StorageHelper.profileImageFileName);	
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	/**
	 * Perform Login soap operation
	 * @param context
	 * @param UserName
	 * @param Password
	 * @return statusCode:
	 * 		case 0: server answered 00, or an error occurred
	 * 		case 1: server answered 01
	 * 		case 2: credentials and person info saved
	 */
	public static int login (Context context, String UserName, String Password){
		
		// Every public method here loads the shared string resources first, except changePassword.
		StringResources.loadTexts(context);
		
		// SOAP_ACTION serves twice: as the HTTP SOAP action of the transport call and as the text
		// of the Action addressing header, so both stay in step.
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "Login";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/Login";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// System credentials go first and the user's after them; ksoap2 writes the properties in
		// the order they are added.
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
						
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		// 120 is ksoap2's SOAP 1.2 version constant; headerOut must be assigned before the call so
		// the addressing headers are written, and dotNet makes ksoap2 write the body in the form a
		// .NET service reads.
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		// A new transport is created for each call with the current serviceUrl, so a change to
		// that field takes effect on the next call.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			// Blocks until the answer arrives or the timeout expires; network errors, a SOAP fault
			// from getResponse and parse failures all land in the catch below and end as 0.
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// The cast assumes a plain text answer; a complex response makes it throw
			// ClassCastException, which the catch also turns into 0. A null response skips every
			// branch and also ends as 0.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				String result = response.toString();
				
				// The codes 01 and 00 are tested before the payload branch, so an answer equal to
				// either is always read as a code.
				if (result.equals("01"))
					return 1;
				else if (result.equals("00"))
					return 0;
				else 
					PrefsHelper.putStringPref(context, "MainSetting", "oto_userName", UserName);
					// For any answer other than 01 or 00, the entered credentials are stored under
					// oto_userName and oto_password and the answer is parsed as person info;
					// savePersonInfo's own status is not checked before 2 is returned.
					PrefsHelper.putStringPref(context, "MainSetting", "oto_password", Password);
					savePersonInfo(context, result);
					return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
	}
	
	
	/**
	 * Perform FoodCardPrintRequest soap operation
	 * @param context
	 * @param UserName
	 * @param Password
	 * @param LostCardReasonID
	 * @return statusCode:
	 * 		case 0: server answered 00, an unknown answer or an error occurred
	 * 		case 1: server answered 01
	 * 		case 2: server answered 001
	 * 		case 3: server answered 002
	 * 		case 4: server answered 1
	 */
	public static int requestFoodCardPrint (Context context, String UserName, String Password ,int LostCardReasonID){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FoodCardPrintRequest";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/FoodCardPrintRequest";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
		// LostCardReasonID is added as an int property, so ksoap2 writes it as a number rather
		// than text.
		request.addProperty("LostCardReasonID", LostCardReasonID);
						
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				String result = response.toString();
				
				// Codes are compared as whole strings, so 1, 01 and 001 are three different
				// answers here, mapping to 4, 1 and 2.
				if (result.equals("01"))
					return 1;
				else if (result.equals("00"))
					return 0;
				else if (result.equals("001"))
					return 2;
				else if (result.equals("002"))
					return 3;
				else if (result.equals("1"))
					return 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
	}
	
	 /**
	 * Perform ChargeTransfer soap operation
	 * @param context
	 * @param UserName
	 * @param Password
	 * @param ChargeTranferCost
	 * @param TargetPersonUserName
	 * @return statusCode:
	 * 		0	server answered 00, an unknown answer or an error occurred
	 * 		1	server answered 01
	 * 		2	server answered 020
	 * 		3	server answered 021
	 * 		4	server answered 022
	 * 		5	server answered 1
	 */
	public static int chargeTransfer (Context context, String UserName, String Password, long ChargeTranferCost, String TargetPersonUserName){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ChargeTransfer";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/ChargeTransfer";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
		// The amount goes out as a long property with no range check, so zero or negative values
		// reach the server unchanged, as does any TargetPersonUserName.
		request.addProperty("ChargeTranferCost", ChargeTranferCost);
		request.addProperty("TargetPersonUserName", TargetPersonUserName);
						
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				String result = response.toString();
				
				// 020, 021 and 022 are matched as whole strings; an answer such as 02 matches none
				// of them and ends as 0, the same as the 00 answer or a failed call.
				if (result.equals("01")) 
					return 1;
				else if (result.equals("00"))
					return 0;
				else if (result.equals("020"))
					return 2;
				else if (result.equals("021"))
					return 3;
				else if (result.equals("022"))
					return 4;
				else if (result.equals("1"))
					return 5;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
	}
	
	 /**
	 * Perform PersonImage soap operation
	 * @param context
	 * @param UserName
	 * @param Password
	 * @param PersonID
	 * @return statusCode:
	 * 		0	server answered 00, or an error occurred
	 * 		1	server answered 01
	 * 		2	image data returned and handed to saveRawData
	 */
	public static int getPersonImage (Context context, String UserName, String Password, String PersonID){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "PersonImage";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/PersonImage";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("PersonID", PersonID);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);

		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			// A null response skips every branch and returns 0, so callers cannot tell it apart
			// from a 00 answer.
			if (response != null){
				String result = response.toString();
				
				// Any answer other than 01 or 00 is treated as image data for
				// BitmapUtils.decodeBase64; since saveRawData's status is ignored, 2 only means
				// the data was handed over, not that the profile image file was written.
				if (result.equals("01")) 
					return 1;
				else if (result.equals("00"))
					return 0;
				else 
					saveRawData(context, result);
					return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
	}
	
	/**
	 * Perform GetReserveByDate soap operation
	 * @param context
	 * @param UserName
	 * @param Password
	 * @param FromDate
	 * @param ToDate
	 * @return statusCode:
	 * 		0	server answered 00, or an error occurred
	 * 		1	server answered 01
	 * 		2	food plans returned and handed to saveFoodPlans
	 */
	public static int getReserveByDate (Context context, String UserName, String Password, String FromDate, String ToDate){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetReserveByDate";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/GetReserveByDate";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		// FromDate and ToDate are sent as plain strings with no format check here.
		request.addProperty("FromDate", FromDate);
		request.addProperty("ToDate", ToDate);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);

		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				String result = response.toString();
				
				// Payload answers go to saveFoodPlans, which refills SubmitTask.cachedList instead
				// of a database table; its status is not checked before 2 is returned.
				if (result.equals("01")) 
					return 1;
				else if (result.equals("00"))
					return 0;
				else 
					saveFoodPlans(context, result);
					return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
	}
	
	/**
	 * Perform GetLostCardReason soap operation
	 */
	public static List getLostCardReasons (Context context){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetLostCardReason";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/GetLostCardReason";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		// The body carries no properties, not even the system credentials, so this call depends
		// only on serviceUrl and the addressing headers.
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				
				// Any non-null text goes to the parser, which returns the reasons read before a
				// failure instead of raising an error.
				return parseLostCardReasons(context, response.toString());
			}
		} catch (Exception e) {
			// On any failure the caller gets an empty list, never null, so an empty result can
			// mean either no reasons or a failed call.
			e.printStackTrace();
		}

		/*here: some error occurred*/
		return new ArrayList();

	}
	
	/**
	 * Reads one field from the first object of the JSON array text in source and appends it to
	 * info as a ScoredItem with the given position; infoType 1 reads an int, 2 reads a string, and
	 * any other value adds nothing.
	 */
	private static void addPersonField (Context context, List info, String source,
			String key, int infoType, int position){
	
		// An int read as -1 is skipped, so a field whose real value is -1 is never stored.
		if (infoType == 1){//for numeric values
			int intValue = JsonUtil.getIntFromJsonArray(source, 0, key);
			String value = intValue + "";
			if (!value.equals("-1"))
				info.add(new ScoredItem(key, value , position));
		} else if (infoType == 2){ //for string values
			String value = JsonUtil.getStringFromJsonArray(source, 0, key);
			// A null string is skipped, so only fields returned as strings produce rows.
			if (value != null){
				//if key is studentCode and it contains no value then fill it with "No value"
				if ((key == "StudentCode") && (DigitUtils.isEmpty(value))){
					info.add(new ScoredItem (key, context.getString(R.string.noValue), position));
				}else
					info.add(new ScoredItem(key, value, position));
			}
		}
	}
	
	/**
	 * Builds the three WS-Addressing headers each request carries, all marked mustUnderstand=1:
	 * Action with the given SOAP action, To with the current serviceUrl, and ReplyTo whose Address
	 * is the standard anonymous URI, which asks for the answer on the same HTTP connection.
	 */
	private static Element[] buildSoapHeaders (String SOAP_ACTION){
		
		List headers = new ArrayList();
		Element header = null;
		
		//add Action header
		header = new Element().createElement("http://www.w3.org/2005/08/addressing", "Action");
		header.addChild(Node.TEXT, SOAP_ACTION);
		header.setAttribute("http://www.w3.org/2005/08/addressing", "mustUnderstand", "1");
		headers.add(header);
		
		//add To header
		header = new Element().createElement("http://www.w3.org/2005/08/addressing", "To");
		header.addChild(Node.TEXT, serviceUrl);
		header.setAttribute("http://www.w3.org/2005/08/addressing", "mustUnderstand", "1");
		headers.add(header);
		
		//add ReplyTo header
		header = new Element().createElement("http://www.w3.org/2005/08/addressing", "ReplyTo");
		// Address is a child element of ReplyTo, not a header of its own; only ReplyTo is added to
		// the header list.
		Element address = new Element().createElement("http://www.w3.org/2005/08/addressing", "Address");
		//add sub header
		header.addChild(Node.ELEMENT, address);
		
		address.addChild(Node.TEXT, "http://www.w3.org/2005/08/addressing/anonymous");
		header.setAttribute("http://www.w3.org/2005/08/addressing", "mustUnderstand", "1");
		headers.add(header);
		
		// Copies the list into the Element array that envelope.headerOut takes; the result always
		// holds three elements in the order Action, To, ReplyTo.
		int headerSize = headers.size();
		Element[] result = new Element[headerSize];
		int i = 0;
		while (i < headerSize){
			result[i] = (Element) headers.get(i);
			i++;
		}

		return result;
		
		
	}
	
	/**
	 * Saves the food reserves in the database
	 */
	private static int saveFoodReserves (Context context, String resources){

		try {
			// Parses the FoodPlan answer, a JSON array of plan objects, into TimeSlot rows
			// carrying plan id, date, food name, price and reserve state.
			List reserves = new ArrayList();

			int foodPrice = 0;
			int reserveState = 0;
			int reservePlanId = 0;
			String foodDate = "";
			String foodName = "";

			//json parse goes on
			JSONArray jsonArray = new JSONArray (resources);
			for (int i = 0; i < jsonArray.length(); i++){
				// A non-object element makes getJSONObject throw, which aborts the whole save
				// before the table is touched and returns 0.
				JSONObject entry = jsonArray.getJSONObject(i);
				TimeSlot reserve = new TimeSlot();

				reservePlanId = JsonUtil.optIntField(entry, "RestaurantFoodMenuPlanID");
				foodDate = JsonUtil.getStringField(entry, "FoodPlanDate");
				foodName = JsonUtil.getStringField(entry, "FoodName");
				foodPrice = JsonUtil.optIntField(entry, "FoodPrice");
				reserveState = JsonUtil.optIntField(entry, "ReserveStateID");

				reserve.setPlanId(reservePlanId);
				reserve.setDate(foodDate);
				reserve.setFoodName(foodName);
				reserve.setFoodPrice(foodPrice);
				reserve.setReserveState(reserveState);

				reserves.add(reserve);
			}
			
			// The table is cleared only after the whole array has parsed, so a malformed answer
			// leaves the previous reserves in place; an empty array clears the table, inserts
			// nothing and still returns 1.
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			dbHelper.deleteTable("foodReserve");
			dbHelper.insertFoodReserves(reserves);

		} catch (Exception e){
			e.printStackTrace();
			return 0;
		}

		return 1;

	}

	/**
	 * Perform UserStatus soap operation
	 * @return the status 0 to 5 answered by the server, or -1
	 */
	public static int getUserStatus (Context context, String UserName, String Password) throws IOException{
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "UserStatus";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/UserStatus";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			// Only XmlPullParserException is caught here; an IOException from the network or
			// timeout, including a SoapFault, propagates to the caller as the signature declares,
			// and a runtime exception such as a failed cast also escapes.
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				
				String result = response.toString();
				// Two-digit codes 00 through 05 map to 0 through 5, for example 03 gives 3; any
				// other text, or a null response, returns -1.
				if (result.equals("00"))
					return 0;
				else if (result.equals("01"))
					return 1;
				else if (result.equals("02"))
					return 2;
				else if (result.equals("03"))
					return 3;
				else if (result.equals("04"))
					return 4;
				else if (result.equals("05"))
					return 5;

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return -1;
		
	}
	
	/**
	 * Perform AndroidPersonPay soap operation
	 * @param UserName
	 * @param password
	 * @param payPlanId
	 */
	public static int androidPersonPay(Context context, String UserName, String password, int payPlanId){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "AndroidPersonPay";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/AndroidPersonPay";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", password);
		// payPlanId is sent as PayPlanID, the same property name parsePayPlans reads into each
		// Option's id.
		request.addProperty("PayPlanID", payPlanId);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				
				String result = response.toString();
				// 01, 00, 010, 011 and 1 map to 1, 0, 2, 3 and 4; an unlisted answer, a null
				// response or an exception also gives 0, so callers cannot tell a 00 answer from a
				// failed call.
				if (result.equals("01"))
					return 1;
				else if (result.equals("00"))
					return 0;
				else if (result.equals("010"))
					return 2;
				else if (result.equals("011"))
					return 3;
				else if (result.equals("1"))
					return 4;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
		
	}
	
	/**
	 * Perform ChangePassword soap operation
	 * @param UserName
	 * @param  Password
	 * @param newPassword
	 */
	public static int changePassword (Context context, String UserName, String Password, String newPassword){
		
		// Unlike the other public calls, this one does not call StringResources.loadTexts before
		// sending.
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ChangePassword";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/ChangePassword";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
		request.addProperty("NewPassword", newPassword);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				
				String result = response.toString();
				// The codes differ from the other methods: 0 maps to 1 and 1 maps to 2, while
				// every other answer, including 00 and 01, ends as 0.
				if (result.equals("0"))
					return 1;
				else if (result.equals("1"))
					return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
		
	}
	
	/**
	 * Perform GetAndroidPayPlan soap opration
	 */
	public static List getAndroidPayPlans (Context context){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetAndroidPayPlan";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/GetAndroidPayPlan";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		// As with GetLostCardReason, the body is empty and no credentials are sent.
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				
				String result = response.toString();
				// parsePayPlans returns the plans read before any parse error, so this method
				// never throws and never returns null; an empty list covers both no plans and
				// failure.
				return parsePayPlans(context, result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return new ArrayList();
		
	}
	
	/**
	 * Saves currentUser's curriculum; returns 0 for empty data
	 */
	private static int saveCurriculum (Context context, String resources){
			
			try {
				
				// Each array element becomes one CourseInfo whose nine fields are all copied as
				// strings, including the day id, class number and times.
				List courses = new ArrayList();
				
				String NameDars = "";
				String NameFamilyOstad = "";
				String idroz = "";
				String NumClass = "";
				String PlaceClass = "";
				String SaatStart = "";
				String SaatEnd = "";
				String ExamDate = "";
				String ExamTime = "";
				
				// With empty input neither the table nor the database helper is touched and 0 is
				// returned, so an empty answer keeps the last saved curriculum.
				if (!DigitUtils.isEmpty(resources)){
					
					//json parse goes on
					JSONArray jsonArray = new JSONArray (resources);
					for (int i = 0; i < jsonArray.length(); i++){
						JSONObject entry = jsonArray.getJSONObject(i);
						CourseInfo course = new CourseInfo();
						
						NameDars = JsonUtil.getStringField(entry, "NameDars");
						NameFamilyOstad = JsonUtil.getStringField(entry, "NameFamilyOstad");
						idroz = JsonUtil.getStringField(entry, "idroz");
						NumClass = JsonUtil.getStringField(entry, "NumClass");
						PlaceClass = JsonUtil.getStringField(entry, "PlaceClass");
						SaatStart = JsonUtil.getStringField(entry, "SaatStart"); 
						SaatEnd = JsonUtil.getStringField(entry, "SaatEnd");
						ExamDate = JsonUtil.getStringField(entry, "ExamDate");
						ExamTime = JsonUtil.getStringField(entry, "ExamTime");

						course.setCourseName(NameDars);
						course.setTeacherName(NameFamilyOstad);
						course.setDayId(idroz);
						course.setClassNumber(NumClass);
						course.setClassPlace(PlaceClass);
						course.setStartTime(SaatStart);
						course.setEndTime(SaatEnd);
						course.setExamDate(ExamDate);
						course.setExamTime(ExamTime);
						
						courses.add(course);
					}
					
					// Clearing happens only after every entry has parsed, so a bad entry leaves
					// the old rows; the helper is closed after the insert.
					DatabaseHelper dbHelper = new DatabaseHelper(context);
					dbHelper.deleteTable("curriculum");
					dbHelper.insertCurriculum(courses);
					dbHelper.close();
					return 1;

				}
				
			} catch (Exception e){
				e.printStackTrace();
				return 0;
			}

			return 0;

		}

	
	/**
	 * Perform FoodPlan soap operation
	 * @param UserName
	 * @param Password
	 * @return
	 * 		statusCode:
	 * 		0 server answered 00, the answer could not be saved, or an error occurred
	 * 		1 server answered 01
	 * 		2 food reserves saved
	 */
	public static int getFoodPlan (Context context, String UserName, String Password){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FoodPlan";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/FoodPlan";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		// MealId and FoodKindID are fixed values sent as text; FoodKindID is built from the int 1
		// as the string 1.
		request.addProperty("MealId", "34");
		request.addProperty("FoodKindID", 1 + "");
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
		
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				String result = response.toString();
				
				if (result.equals("01")) 
					return 1;
				else if (result.equals("00"))
					return 0;
				else{
					// Only a successful saveFoodReserves turns a payload into 2; if the JSON
					// cannot be parsed or stored, 0 is returned, the same as the 00 answer.
					if (1 == saveFoodReserves(context, result))
						return 2;
					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
	}
	
	/**
	 * Perform ReserveFood soap operation
	 * @param UserName
	 * @param Password
	 * @param reserved
	 * @return
	 * 		statusCode:
	 * 		0 server answered 00, an unknown answer or an error occurred
	 *		1 server answered 01
	 *		2 server answered 1
	 */
	public static int reserveFood (Context context, String UserName, String Password, String reserved){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ReserveFood";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/ReserveFood";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
		request.addProperty("MealID", "34");
		// reserved is passed through unchanged as InputString; its content is built by the caller,
		// and MealID carries the same fixed value as the MealId of getFoodPlan.
		request.addProperty("InputString", reserved);
						
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				String result = response.toString();
				
				// Only 01, 00 and 1 are recognized; 1 is the only answer mapped to 2, and anything
				// else ends as 0.
				if (result.equals("01")) 
					return 1;
				else if (result.equals("00"))
					return 0;
				else if (result.equals("1"))
					return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
	}
	
	/**
	 * Keeps the food plans in SubmitTask's cached list
	 */
	private static int saveFoodPlans (Context context, String resources){

		try {
			// The shared cached list is replaced before parsing, so if parsing fails midway
			// cachedList holds the entries read so far and the method returns 0.
			SubmitTask.cachedList = new ArrayList();

			int reserveState = 0;
			String foodDate = "";
			String foodName = "";

			//json parse goes on
			JSONArray jsonArray = new JSONArray (resources);
			for (int i = 0; i < jsonArray.length(); i++){
				JSONObject entry = jsonArray.getJSONObject(i);
				// Only date, food name and reserve state are set on each TimeSlot; plan id and
				// price are not set here, unlike in saveFoodReserves.
				TimeSlot reserve = new TimeSlot();

				foodDate = JsonUtil.getStringField(entry, "FoodPlanDate");
				foodName = JsonUtil.getStringField(entry, "FoodName");
				reserveState = JsonUtil.optIntField(entry, "ReserveStateID");

				reserve.setDate(foodDate);
				reserve.setFoodName(foodName);
				reserve.setReserveState(reserveState);

				SubmitTask.cachedList.add(reserve);
			}
			

		} catch (Exception e){
			e.printStackTrace();
			return 0;
		}

		return 1;

	}
	
	/**
	 * Perform GetChargingAmount soap operation
	 * @param UserName
	 * @param Password
	 * @return
	 * 		statusCode:
	 * 		0: server answered 00, or an error occurred
	 * 		1: server answered 01
	 * 		2: charging amount saved
	 */
	public static int getChargingAmount(Context context, String UserName, String Password){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetChargingAmount";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/GetChargingAmount";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				
				String result = response.toString();
				// A payload answer is passed through DigitUtils.removeCommas and parsed with
				// Long.valueOf before being stored as oto_charging; if that text is not a valid
				// long, the NumberFormatException is caught and 0 is returned with nothing stored.
				if (result.equals("01")) 
					return 1;
				else if (result.equals("00"))
					return 0;
				else{
					//charging money prefs
					PrefsHelper.putLongPref(context, "MainSetting", 
							"oto_charging", Long.valueOf(DigitUtils.removeCommas(result)));
					return 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
		
	}
	

	
	/**
	 * Saves the person info returned by Login
	 * @return statusCode:
	 * 		0: if fail
	 * 		1: if success 
	 */
	private static int savePersonInfo (Context context, String resources){
		
		try {
			// Collects ScoredItem rows for the info table; PersonID alone goes to preferences as
			// oto_personId, and only when it is present.
			List personInfo = new ArrayList();
			
			// Every field is read from the first object of the Login answer's JSON array.
			String personID = JsonUtil.getStringFromJsonArray(resources, 0, "PersonID");
			if (personID != null){
				PrefsHelper.putStringPref(context, "MainSetting",
						"oto_personId", personID);
			}

			// Fields are added in this fixed order with position 0 or 1; each missing field is
			// skipped by addPersonField, so the row count varies with the answer.
			addPersonField (context, personInfo, resources,"PersonName", 2,0);
			addPersonField (context, personInfo, resources,"PersonFamily", 2,0);
			addPersonField (context, personInfo, resources,"StudentCode", 2,0);
			addPersonField (context, personInfo, resources,"CityName", 2,1);
			addPersonField (context, personInfo, resources,"PersonNationalNo", 2,1);
			addPersonField (context, personInfo, resources,"PersonIdentyNo", 2,1);
			addPersonField (context, personInfo, resources,"PersonMobileNo", 2,1);
			addPersonField (context, personInfo, resources,"PersonGender", 2,0);
			addPersonField (context, personInfo, resources,"EducationLevelName", 2,0);
			addPersonField (context, personInfo, resources,"PersonTypeName", 2,0);
			addPersonField (context, personInfo, resources,"MajorName", 2,0);

			// The info table is cleared only after all fields are read, so an exception before
			// this point keeps the previous rows and returns 0.
			DatabaseHelper dbhelper = new DatabaseHelper(context);
			dbhelper.deleteTable("info");
			dbhelper.insertInfo(personInfo);
			
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	
	/**
	 * Perform GetForgetFoodCardPenalty soap operation
	 * @param UserName
	 * @param Password
	 */
	public static int getForgetFoodCardPenalty (Context context, String UserName, String Password){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetForgetFoodCardPenalty";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/GetForgetFoodCardPenalty";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				String result = response.toString();
				// Codes map to negative numbers, 01 to -2, 00 to -1 and 020 to -3; any other
				// answer is parsed as the penalty, e.g. 15000 yields 15000. A non-numeric answer
				// throws NumberFormatException, is caught and ends as -2, so -2 covers both the 01
				// answer and a failed call.
				if (result.equals("01")) 
					return -2;
				else if (result.equals("00"))
					return -1;
				else if (result.equals("020"))
					return -3;
				else 
					return Integer.valueOf(result);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return -2;
		
	}
	
	/**
	 * Perform ForgetFoodCard soap operation
	 * @param UserName
	 * @param Password
	 */
	public static PersonName forgetFoodCard (Context context, String UserName, String Password){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ForgetFoodCard";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/ForgetFoodCard";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				
				// The raw text is parsed as a single JSON object; see parseForgetFoodCard for what
				// a partly valid answer yields.
				return parseForgetFoodCard (context, response.toString());
			
			}
		} catch (Exception e) {
			// Null is returned for a null response or any exception, so callers must check for
			// null before reading the result.
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return null;
		
	}
	
	/**
	 * parse jsonData
	 */
	private static List parseLostCardReasons (Context context, String jsonData){
		
		List result = new ArrayList();

		try {
			// getJsonArrayLength is called with the raw text on every iteration, and each field
			// read also takes the raw text plus the index i.
			for (int i = 0; i < JsonUtil.getJsonArrayLength(jsonData); i++){
				//parsing the json array
				int lostCardReasonID = JsonUtil.getIntFromJsonArray(jsonData, i, "LostCardReasonID");
				String lostCardReasonName = JsonUtil.getStringFromJsonArray(jsonData, i, "LostCardReasonName");
				int lostCardPenalty = JsonUtil.getIntFromJsonArray(jsonData, i, "LostCardPenalty");
				
				LabeledCount item = new LabeledCount();
				item.setId(lostCardReasonID);
				item.setName(lostCardReasonName);
				item.setPenalty(lostCardPenalty);
				result.add(item);
			}
		} catch (Exception e) {
			// If any read throws, the loop stops and the reasons built before it are returned.
			e.printStackTrace();
		}

		return result;
				
	}
	
	/**
	 * Perform FirstAndroidLogin soap operation
	 * @param context
	 * @param UserName
	 * @param Password
	 * @return statusCode:
	 * 		0 empty answer or an error occurred
	 * 		1 plan saved
	 * 		3 server answered 011
	 */
	public static int firstLogin (Context context, String UserName, String Password){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FirstAndroidLogin";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/FirstAndroidLogin";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
		
			androidHttpTransport.call(SOAP_ACTION, envelope);
			
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
	
				String result = response.toString();
				// 011 is checked before parsing, so it returns 3 instead of being stored; any
				// other non-empty answer must be an integer, e.g. 6 is saved as plan_first 6 and
				// returns 1, while a non-numeric one throws and gives 0.
				if (result.equals("011"))
					return 3;
				else if (!DigitUtils.isEmpty(result)){
					PrefsHelper.putIntPref(context, "MainSetting",
							"plan_first", Integer.valueOf(result));
					return 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
	}
	
	/**
	 * parse json data of ForgetFoodCard
	 */
	private static PersonName parseForgetFoodCard (Context context, String jsonData){
		
		PersonName result = null;
		try {
			// If the text is not a JSON object, result stays null; if it parses but Value or
			// TrackingCode is missing, getString throws after the PersonName was created and
			// before either setter runs, so a non-null result can carry neither field.
			JSONObject entry = new JSONObject(jsonData);
			result = new PersonName();
			
			String value = entry.getString("Value");
			String trackingCode = entry.getString("TrackingCode");
			
			result.setValue(value);
			result.setTrackingCode(trackingCode);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return result;
	}
	
	/**
	 * Perform LastPersonPayForAndroidPlan soap operation; only the user name is sent
	 * @param UserName
	 * @param Password
	 */
	public static int lastPersonPayForAndroidPlan(Context context, String UserName, String Password){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "LastPersonPayForAndroidPlan";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/LastPersonPayForAndroidPlan";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
				
				String result = response.toString();
				// 01, 00 and 010 map to 1, 0 and 2; any other answer is payment data, and
				// savePersonPay's status becomes the return value, 3 when stored and 0 when it
				// fails.
				if (result.equals("01")) 
					return 1;
				else if (result.equals("00"))
					return 0;
				else if (result.equals("010"))
					return 2;
				else{
					return savePersonPay(context, result);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
		
	}
	
	/**
	 * parse jsonData
	 */
	private static List parsePayPlans (Context context, String jsonData){
		
		List result = new ArrayList();
		
		int payPlanID = 0;
		int payPlanDurationMonth = 0;
		String payPlanDescription = "";
		String payPlanMoney = "";
		

		try {
			// Each entry becomes an Option with id, duration in months, description and money; a
			// non-object element throws and ends the loop.
			JSONArray jsonArray = new JSONArray (jsonData);
			for (int i = 0; i < jsonArray.length(); i++){
				JSONObject entry = jsonArray.getJSONObject(i);
				
				payPlanID = JsonUtil.optIntField(entry, "PayPlanID");
				payPlanDurationMonth = JsonUtil.optIntField(entry, "PayPlanDurationMonth");
				payPlanDescription = JsonUtil.getStringField(entry, "PayPlanDescription");
				payPlanMoney = JsonUtil.getStringField(entry, "PayPlanMoney");
				
				Option planItem = new Option();
				planItem.setId(payPlanID);
				planItem.setDurationMonth(payPlanDurationMonth);
				planItem.setDescription(payPlanDescription);
				planItem.setMoney(payPlanMoney);
				
				result.add(planItem);
			}
		} catch (Exception e) {
			// A parse error stops the loop and the plans built so far are returned, so the list
			// may be partial.
			e.printStackTrace();
		}

		return result;
				
	}
	
	/**
	 * parse json data and record them in preferences
	 */
	private static int savePersonPay (Context context, String jsonData){
		
		
		int result = 0;
		
		String personPayDate = "";
		String personPayDurationMonth = "";
		String personPayExpireDate = "";
		String remainDays = "";
		String payPlanMoney = "";
		
		try {
			JSONArray jsonArray = new JSONArray (jsonData);

			// Only the first array element is read; an empty array makes getJSONObject(0) throw
			// and the method returns 0 with nothing saved.
			JSONObject entry = jsonArray.getJSONObject(0);
			
			// All five values are read as strings, including the month and day counts, and stored
			// under preference keys equal to their JSON names; a failure midway leaves the keys
			// already written.
			personPayDate = JsonUtil.getStringField(entry, "PersonPayDate");
			personPayDurationMonth = JsonUtil.getStringField(entry, "PersonPayDurationMonth");
			personPayExpireDate = JsonUtil.getStringField(entry, "PersonPayExpireDate");
			remainDays = JsonUtil.getStringField(entry, "RemainDays");
			payPlanMoney = JsonUtil.getStringField(entry, "PayPlanMoney");
			
			//save them in preferences
			PrefsHelper.putStringPref(context, "MainSetting",
					"PersonPayDate", personPayDate);
			PrefsHelper.putStringPref(context, "MainSetting",
					"PersonPayDurationMonth", personPayDurationMonth);
			PrefsHelper.putStringPref(context, "MainSetting",
					"PersonPayExpireDate", personPayExpireDate);
			PrefsHelper.putStringPref(context, "MainSetting",
					"RemainDays", remainDays);
			PrefsHelper.putStringPref(context, "MainSetting",
					"PayPlanMoney", payPlanMoney);
			
			// 3 does not clash with the 0, 1 and 2 that lastPersonPayForAndroidPlan returns for
			// its codes, since that method returns this value directly.
			result = 3;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
			
	}
	
	/**
	 * Perform GetStudentCurriculum soap operation
	 * @param context
	 * @param UserName
	 * @param Password
	 * @return statusCode:
	 * 		0 server answered 00, the answer could not be saved, or an error occurred
	 * 		1 server answered 01
	 * 		2 curriculum saved
	 * 		-1 server answered 040
	 */
	public static int getStudentCurriculum(Context context, String UserName, String Password){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetStudentCurriculum";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/GetStudentCurriculum";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
	
				String result = response.toString();
				// 040 is the only answer mapped to -1; payloads go through saveCurriculum, so an
				// empty payload also ends as 0.
				if (result.equals("01"))
					return 1;
				else if (result.equals("00"))
					return 0;
				else if (result.equals("040"))
					return -1;
				else{//now parse and save the result
					if (1 == saveCurriculum(context, result))
						return 2;
					else 
						return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		/*here: some error occurred*/
		return 0;
	}
	

	/**
	 * Perform GetStudentMark soap operation
	 * @param UserName
	 * @param Password
	 */
	public static int getStudentMark(Context context, String UserName, String Password){
		
		StringResources.loadTexts(context);
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetStudentMark";
		String SOAP_ACTION = "http://tempuri.org/IUniFoodSystem/GetStudentMark";
		
		/*making headers*/
		Element[] headers = buildSoapHeaders(SOAP_ACTION);
				
		/*making body*/
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("SystemUserName", systemUserName);
		request.addProperty("SystemPassword", systemPassword);
		request.addProperty("UserName", UserName);
		request.addProperty("Password", Password);
												
		/*making envelop*/
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.headerOut = headers;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(serviceUrl, timeoutMillis);

		/*make call and parse*/
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			if (response != null){
	
				String result = response.toString();
				// 030 maps to -1; any other answer is stored unparsed as the mark preference,
				// overwriting the previous one, and 2 is returned.
				if (result.equals("01"))
					return 1;
				else if (result.equals("00"))
					return 0;
				else if (result.equals("030"))
					return -1;
				else{
					PrefsHelper.putStringPref(context, "MainSetting",
							"mark", result);
					return 2;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*here: some error occurred*/
		return 0;
		
	}

}
