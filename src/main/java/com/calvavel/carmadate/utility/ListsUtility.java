/*
 * Supplies fixed option labels for profile fields as string lists and turns text input into
 * integers. Each getter clears its own static list, refills it in a set order and returns that
 * same list object. So repeated calls never pile up duplicates, but a list a caller still holds is
 * reset and refilled by the next call to that getter. The two getTextInt overloads read a whole
 * number from a plain string or from a TextView's text, and treat empty text as 0.
 */
package com.calvavel.carmadate.utility;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ListsUtility {
    /**
     * Each list is created once when the class loads and is then reused. The final modifier fixes
     * only the reference, so the getters change the contents in place rather than building new
     * lists.
     */
    public static final List<String> lisyCountryCodes = new ArrayList<String>();
    public static final List<String> listMarital = new ArrayList<String>();
    public static final List<String> listIntrested = new ArrayList<String>();
    public static final List<String> listEyes = new ArrayList<String>();
    public static final List<String> listSexuality = new ArrayList<String>();
    public static final List<String> listFitness = new ArrayList<String>();
    public static final List<String> listFeet = new ArrayList<String>();
    public static final List<String> listInch = new ArrayList<String>();
    public static final List<String> listSmoke = new ArrayList<String>();
    public static final List<String> listEdu = new ArrayList<String>();
    public static final List<String> listIntrestedMeeting = new ArrayList<String>();
    public static final List<String> listStarSign = new ArrayList<String>();
    public static final List<String> listOcccupation = new ArrayList<String>();

    /**
     * The order of the adds is the order of the returned list. An index taken from it, such as 2
     * for "University", keeps its meaning only while this order is kept.
     */
    public static List<String> getEducationList(){

        listEdu.clear();
        listEdu.add("Secondary School");
        listEdu.add("Tertiary Education");
        listEdu.add("University");
        return listEdu;

    }
    /**
     * The list is cleared before it is filled, so calling this twice still gives fourteen entries
     * rather than twenty-eight.
     */
    public static List<String> getIntrestedMeeting(){

        listIntrestedMeeting.clear();
        listIntrestedMeeting.add("Black");
        listIntrestedMeeting.add("Christian");
        listIntrestedMeeting.add("Jewish");
        listIntrestedMeeting.add("Senior");
        listIntrestedMeeting.add("Trans");
        listIntrestedMeeting.add("Dom/Sub");
        listIntrestedMeeting.add("Couple");
        listIntrestedMeeting.add("Gay Male");
        listIntrestedMeeting.add("Straight Male");
        listIntrestedMeeting.add("Straight Female");
        listIntrestedMeeting.add("Group");
        listIntrestedMeeting.add("Dance partner");
        listIntrestedMeeting.add("Movie partner");
        listIntrestedMeeting.add("Adventure sport partner");
        return listIntrestedMeeting;

    }

    /**
     * "Prefer not to say" and "Other" are added after every named occupation, so they are always
     * the last two entries.
     */
    public static List<String> getOccupation(){
        listOcccupation.clear();
        listOcccupation.add("Pilot");
        listOcccupation.add("Physical Therapist");
        listOcccupation.add("Founder/Entrepreneur");
        listOcccupation.add("Interior Designer");
        listOcccupation.add("Firefighter");
        listOcccupation.add("Doctor");
        listOcccupation.add("PR/Communications");
        listOcccupation.add("TV/Radio Personality");
        listOcccupation.add("Teacher");
        listOcccupation.add("College Student");
        listOcccupation.add("Engineer");
        listOcccupation.add("Speech Language Pathologist");
        listOcccupation.add("Pharmacist");
        listOcccupation.add("Paramedic");
        listOcccupation.add("Social Media Manager");
        listOcccupation.add("Model");
        listOcccupation.add("Lawyer");
        listOcccupation.add("Dental Hygienist");
        listOcccupation.add("Nurse");
        listOcccupation.add("Financial Advisor");
        listOcccupation.add("Flight Attendant");
        listOcccupation.add("Police Officer");
        listOcccupation.add("Personal Trainer");
        listOcccupation.add("Military");
        listOcccupation.add("Real Estate Agent");
        listOcccupation.add("Prefer not to say");
        listOcccupation.add("Other");
        return listOcccupation;
    }

    /**
     * Signs are added in the usual zodiac order starting from Aries, so index 0 is "Aries" and
     * index 11 is "Pisces".
     */
    public static List<String> getStarSign(){
        listStarSign.clear();
        listStarSign.add("Aries");
        listStarSign.add("Taurus");
        listStarSign.add("Gemini");
        listStarSign.add("Cancer");
        listStarSign.add("Leo");
        listStarSign.add("Virgo");
        listStarSign.add("Libra");
        listStarSign.add("Scorpio");
        listStarSign.add("Sagittarius");
        listStarSign.add("Capricorn");
        listStarSign.add("Aquarius");
        listStarSign.add("Pisces");
        return listStarSign;
    }


    /**
     * Clearing first matters because the list is static and shared. Without it, each call would
     * append another six labels to the ones already there.
     */
    public static List<String> getMaritalStatus(){

        listMarital.clear();

        listMarital.add("Single");
        listMarital.add("Married");
        listMarital.add("Divorced");
        listMarital.add("Separated");
        listMarital.add("Widowed");
        listMarital.add("Living Together");

        return listMarital;
    }

    /**
     * Entries run from "Never" to "Frequently", so a higher index is a more frequent answer.
     */
    public static List<String> getSmokeList(){

        listSmoke.clear();

        listSmoke.add("Never");
        listSmoke.add("Given up");
        listSmoke.add("Socially");
        listSmoke.add("Frequently");
        return listSmoke;
    }

    /**
     * The list is rebuilt from empty on each call, so any entries a caller added to the returned
     * list are lost.
     */
    public static List<String> getIntrestedIn(){

        listIntrested.clear();

        listIntrested.add("Friendship");
        listIntrested.add("Meeting someone");
        listIntrested.add("Casual Relationship");
        listIntrested.add("Serious Relationship");
        listIntrested.add("A quickie today!");
        listIntrested.add("Taking you on business trip");
        listIntrested.add("Accompanying you on business");
        return  listIntrested;
    }

    /**
     * The labels are added with "other" last, after the named colours.
     */
    public static List<String> getEyes(){

        listEyes.clear();

        listEyes.add("Black");
        listEyes.add("Blue");
        listEyes.add("Brown");
        listEyes.add("Green");
        listEyes.add("Gray");
        listEyes.add("Hazel");
        listEyes.add("other");
        return  listEyes;
    }

    /**
     * Like the other getters, this returns the shared listSexuality object itself, not a copy, so
     * callers that change it change what other holders of the reference see.
     */
    public static List<String> getSexuality(){

        listSexuality.clear();

        listSexuality.add("Straight");
        listSexuality.add("Gay/Lesbian");
        listSexuality.add("Bi-Sexual");
        listSexuality.add("Transvestite");
        listSexuality.add("Curious");
        return listSexuality;
        }

    /**
     * Each label pairs a feet-and-inches height with a centimetre value, in one-inch steps from 4'
     * 0" to 7' 0". For example, 5' 10" is 70 inches × 2.54 = 177.8, shown as 178cm. The escaped \"
     * puts a literal inch mark inside each string.
     */
    public static List<String> getFeet(){

        listFeet.clear();

        listFeet.add("4' 0\" - 121cm");
        listFeet.add("4' 1\" - 124cm");
        listFeet.add("4' 2\" - 127cm");
        listFeet.add("4' 3\" - 130cm");
        listFeet.add("4' 4\" - 132cm");
        listFeet.add("4' 5\" - 135cm");
        listFeet.add("4' 6\" - 137cm");
        listFeet.add("4' 7\" - 140cm");
        listFeet.add("4' 8\" - 142cm");
        listFeet.add("4' 9\" - 145cm");
        listFeet.add("4' 10\" - 147cm");
        listFeet.add("4' 11\" - 150cm");
        listFeet.add("5' 0\" - 152cm");
        listFeet.add("5' 1\" - 155cm");
        listFeet.add("5' 2\" - 157cm");
        listFeet.add("5' 3\" - 160cm");
        listFeet.add("5' 4\" - 163cm");
        listFeet.add("5' 5\" - 165cm");
        listFeet.add("5' 6\" - 168cm");
        listFeet.add("5' 7\" - 170cm");
        listFeet.add("5' 8\" - 173cm");
        listFeet.add("5' 9\" - 175cm");
        listFeet.add("5' 10\" - 178cm");
        listFeet.add("5' 11\" - 180cm");
        listFeet.add("6' 0\" - 183cm");
        listFeet.add("6' 1\" - 185cm");
        listFeet.add("6' 2\" - 188cm");
        listFeet.add("6' 3\" - 190cm");
        listFeet.add("6' 4\" - 193cm");
        listFeet.add("6' 5\" - 196cm");
        listFeet.add("6' 6\" - 198cm");
        listFeet.add("6' 7\" - 201cm");
        listFeet.add("6' 8\" - 203cm");
        listFeet.add("6' 9\" - 206cm");
        listFeet.add("6' 10\" - 208cm");
        listFeet.add("6' 11\" - 211cm");
        listFeet.add("7' 0\" - 213cm");


        return listFeet;
        }

    /**
     * Holds twelve labels, 0 through 11, so each entry's index equals its inch count. For example,
     * index 7 is "7''". The mark is two apostrophes, not the double-quote character used in
     * getFeet.
     */
    public static List<String> getInch(){

        listInch.clear();

        listInch.add("0''");
        listInch.add("1''");
        listInch.add("2''");
        listInch.add("3''");
        listInch.add("4''");
        listInch.add("5''");
        listInch.add("6''");
        listInch.add("7''");
        listInch.add("8''");
        listInch.add("9''");
        listInch.add("10''");
        listInch.add("11''");


        return listInch;
        }

    /**
     * The six labels are added in a fixed order with "Prefer not to say" last, and the list is
     * cleared first so repeat calls do not grow it.
     */
    public static List<String> getFitness(){

        listFitness.clear();
        listFitness.add("Slim");
        listFitness.add("Athletic");
        listFitness.add("Normal");
        listFitness.add("Muscular");
        listFitness.add("Few extra pounds");
        listFitness.add("Prefer not to say");


        return listFitness;
        }

    /**
     * Codes are "+" followed by digits, added in ascending numeric order. For example, "+98" comes
     * just before "+211", because 98 is less than 211 even though "9" sorts after "2" as text.
     */
    public static List<String> getCountryCodes(){
        lisyCountryCodes.clear();
        lisyCountryCodes.add("+1");
        lisyCountryCodes.add("+7");
        lisyCountryCodes.add("+20");
        lisyCountryCodes.add("+27");
        lisyCountryCodes.add("+30");
        lisyCountryCodes.add("+31");
        lisyCountryCodes.add("+32");
        lisyCountryCodes.add("+33");
        lisyCountryCodes.add("+34");
        lisyCountryCodes.add("+36");
        lisyCountryCodes.add("+39");
        lisyCountryCodes.add("+40");
        lisyCountryCodes.add("+41");
        lisyCountryCodes.add("+43");
        lisyCountryCodes.add("+44");
        lisyCountryCodes.add("+45");
        lisyCountryCodes.add("+46");
        lisyCountryCodes.add("+47");
        lisyCountryCodes.add("+48");
        lisyCountryCodes.add("+49");
        lisyCountryCodes.add("+51");
        lisyCountryCodes.add("+52");
        lisyCountryCodes.add("+53");
        lisyCountryCodes.add("+54");
        lisyCountryCodes.add("+55");
        lisyCountryCodes.add("+56");
        lisyCountryCodes.add("+57");
        lisyCountryCodes.add("+58");
        lisyCountryCodes.add("+60");
        lisyCountryCodes.add("+61");
        lisyCountryCodes.add("+62");
        lisyCountryCodes.add("+63");
        lisyCountryCodes.add("+64");
        lisyCountryCodes.add("+65");
        lisyCountryCodes.add("+66");
        lisyCountryCodes.add("+81");
        lisyCountryCodes.add("+82");
        lisyCountryCodes.add("+84");
        lisyCountryCodes.add("+86");
        lisyCountryCodes.add("+90");
        lisyCountryCodes.add("+91");
        lisyCountryCodes.add("+92");
        lisyCountryCodes.add("+93");
        lisyCountryCodes.add("+94");
        lisyCountryCodes.add("+95");
        lisyCountryCodes.add("+98");
        lisyCountryCodes.add("+211");
        lisyCountryCodes.add("+212");
        lisyCountryCodes.add("+213");
        lisyCountryCodes.add("+216");
        lisyCountryCodes.add("+218");
        lisyCountryCodes.add("+220");
        lisyCountryCodes.add("+221");
        lisyCountryCodes.add("+222");
        lisyCountryCodes.add("+223");
        lisyCountryCodes.add("+224");
        lisyCountryCodes.add("+225");
        lisyCountryCodes.add("+226");
        lisyCountryCodes.add("+227");
        lisyCountryCodes.add("+228");
        lisyCountryCodes.add("+229");
        lisyCountryCodes.add("+230");
        lisyCountryCodes.add("+231");
        lisyCountryCodes.add("+232");
        lisyCountryCodes.add("+233");
        lisyCountryCodes.add("+234");
        lisyCountryCodes.add("+235");
        lisyCountryCodes.add("+236");
        lisyCountryCodes.add("+237");
        lisyCountryCodes.add("+238");
        lisyCountryCodes.add("+239");
        lisyCountryCodes.add("+240");
        lisyCountryCodes.add("+241");
        lisyCountryCodes.add("+242");
        lisyCountryCodes.add("+243");
        lisyCountryCodes.add("+244");
        lisyCountryCodes.add("+245");
        lisyCountryCodes.add("+246");
        lisyCountryCodes.add("+247");
        lisyCountryCodes.add("+248");
        lisyCountryCodes.add("+249");
        lisyCountryCodes.add("+250");
        lisyCountryCodes.add("+251");
        lisyCountryCodes.add("+252");
        lisyCountryCodes.add("+253");
        lisyCountryCodes.add("+254");
        lisyCountryCodes.add("+255");
        lisyCountryCodes.add("+256");
        lisyCountryCodes.add("+257");
        lisyCountryCodes.add("+258");
        lisyCountryCodes.add("+260");
        lisyCountryCodes.add("+261");
        lisyCountryCodes.add("+262");
        lisyCountryCodes.add("+263");
        lisyCountryCodes.add("+264");
        lisyCountryCodes.add("+265");
        lisyCountryCodes.add("+266");
        lisyCountryCodes.add("+267");
        lisyCountryCodes.add("+268");
        lisyCountryCodes.add("+269");
        lisyCountryCodes.add("+290");
        lisyCountryCodes.add("+291");
        lisyCountryCodes.add("+297");
        lisyCountryCodes.add("+298");
        lisyCountryCodes.add("+299");
        lisyCountryCodes.add("+350");
        lisyCountryCodes.add("+351");
        lisyCountryCodes.add("+352");
        lisyCountryCodes.add("+353");
        return  lisyCountryCodes;
    }

    /**
     * Returns 0 when the string is exactly empty. Otherwise it parses the string as a decimal int,
     * so "42" gives 42.
     */
    public static  int getTextInt(String Txt){
        int value =0;
        // No trimming is done here, so " 5" or "12a" makes Integer.parseInt throw
        // NumberFormatException. A value beyond int range, such as "3000000000", throws the same
        // exception. A null argument fails on the equals call.
        if(!Txt.equals("")){
            value =Integer.parseInt(Txt);
        }else{
            value = 0;
        }
        return value;
    }

    /**
     * Reads the text shown in the TextView and trims it before testing and parsing. This makes "
     * 7 " give 7 and whitespace-only text give 0.
     */
    public static  int getTextInt(TextView Txt){
        int value =0;
        if(!Txt.getText().toString().trim().equals("")){
            // Anything left that is not a plain int after trimming, such as "7.5" or "abc", throws
            // NumberFormatException from parseInt.
            value =Integer.parseInt(Txt.getText().toString().trim());
        }else{
            value = 0;
        }
        return value;
    }
}
