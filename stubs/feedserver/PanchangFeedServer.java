package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the panchang feed server (stubs/, see README), on the JDK's HTTP server, loopback
 * only. GET /rssfeeddata.php?cityname=C&yr=Y&mn=M&dt=D answers an RSS document: the channel's
 * title_main and description, then an item whose title_main is the city and whose description
 * holds the day's lines, separated by <br/>. Every value is computed from the requested date: sun
 * and moon longitudes (mean longitude and main equation of centre) give tithi, nakshatra, yoga,
 * karana, rashis, ritus and ayana; the day runs 06:00 to 18:00 for the periods of the day.
 */
public class PanchangFeedServer {
    private static final String[] TITHIS = {"Prathama", "Dvitiiya", "Tritiiya", "Chaturthi", "Panchami", "Shashthi",
            "Saptami", "Ashtami", "Navami", "Dashami", "Ekadashi", "Dvadashi", "Trayodashi", "Chaturdashi", "Purnima"};
    private static final String[] NAKSHATRAS = {"Ashvini", "Bharani", "Krittika", "Rohini", "Mrigashirsha", "Aardra",
            "Punarvasu", "Pushya", "Aslesha", "Magha", "P.Phalguni", "U.Phalguni", "Hasta", "Chitra", "Svaati",
            "Vishaakha", "Anuraadha", "Jyeshtha", "Mula", "P.shadha", "U.shada", "Shravana", "Dhanishta",
            "Shatabhisha", "P.Bhadrapada", "U.Bhadrapada", "Revati"};
    private static final String[] YOGAS = {"Vishkambha", "Priti", "Aayushman", "Saubhagya", "Shobhana", "Atiganda",
            "Sukarman", "Dhriti", "Shuula", "Ganda", "Vriddhi", "Dhruva", "Vyaghata", "Harshana", "Vajra", "Siddhi",
            "Vyatipata", "Variyan", "Parigha", "Shiva", "Siddha", "Sadhya", "Shubha", "Shukla", "Brahma", "Aindra",
            "Vaidhriti"};
    private static final String[] KARANAS = {"Bava", "Balava", "Kaulava", "Taitila", "Garaja", "Vanija", "Vishti"};
    private static final String[] RASHIS = {"Mesha", "Vrishabha", "Mithuna", "Karka", "Simha", "Kanya", "Tula",
            "Vrishchika", "Dhanus", "Makara", "Kumbha", "Mina"};
    private static final String[] RITUS = {"Vasanta", "Grishma", "Varsha", "Sharad", "Hemant", "Shishira"};
    private static final String[] ANANDADI = {"Ananda", "Kaldanda", "Dhumra", "Dhaatru", "Sowmya", "Dwanksha",
            "Dhawaja", "Sreevatsa", "Vajra", "Mudgara", "Chatra", "Mitra", "Manasa", "Padma", "Lamba", "Utpatha",
            "Mrutyu", "Kala", "Siddha", "Subha", "Amrutha", "Musala", "Gadha", "Mathanga", "Rakshasa", "Chara",
            "Sthira", "Vardaman"};
    private static final String[] TAMIL_YOGAS = {"Siddha", "Amrita", "Marana"};
    // By weekday, Sunday first: which eighth of the day, or which 48-minute muhurtas of it
    private static final int[] RAHU = {8, 2, 7, 5, 6, 4, 3}, YAMA = {5, 4, 3, 2, 1, 7, 6}, GULIKA = {7, 6, 5, 4, 3, 2, 1};
    private static final int[][] DURMUHURTAS = {{14}, {9, 12}, {4}, {8}, {6, 12}, {4, 9}, {1, 2}};
    private static final int[] ANANDADI_START = {0, 4, 8, 12, 16, 20, 23};
    private static final int SUNRISE = 6 * 60, DAY_LENGTH = 12 * 60;

    private final HttpServer server;

    public PanchangFeedServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/rssfeeddata.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<String, String>();
                for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                    query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                byte[] body = feed(query.get("cityname"), LocalDate.of(Integer.parseInt(query.get("yr")),
                        Integer.parseInt(query.get("mn")), Integer.parseInt(query.get("dt")))).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    static String feed(String city, LocalDate date) {
        // days from J2000.0 to sunrise, 06:00 Indian time (00:30 UT)
        double d = date.toEpochDay() + 2440587.5 + 0.5 / 24 - 2451545.0;
        double sun = norm(280.460 + 0.9856474 * d + 1.915 * sin(357.528 + 0.9856003 * d));
        double moon = norm(218.316 + 13.176396 * d + 6.289 * sin(134.963 + 13.064993 * d));
        double ayanamsa = 23.853 + 0.013969 * d / 365.25;
        double sunSidereal = norm(sun - ayanamsa), moonSidereal = norm(moon - ayanamsa);
        double elongation = norm(moon - sun), yogaSum = norm(sunSidereal + moonSidereal);
        double span = 360 / 27.0;
        int tithi = (int) (elongation / 12), nakshatra = (int) (moonSidereal / span), yoga = (int) (yogaSum / span);
        int karana = (int) (elongation / 6), weekday = date.getDayOfWeek().getValue() % 7;
        double nakshatraEnd = SUNRISE + (span * (nakshatra + 1) - moonSidereal) / 13.176396 * 1440;
        double nakshatraLength = span / 13.176396 * 1440;
        StringBuilder durmuhurtam = new StringBuilder();
        for (int muhurta : DURMUHURTAS[weekday]) {
            durmuhurtam.append(durmuhurtam.length() == 0 ? "" : ", ").append(period(SUNRISE + (muhurta - 1) * 48, 48));
        }
        String[] lines = {
                date.format(DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", Locale.ENGLISH)),
                "Sunrise/Set: " + time(SUNRISE) + "/" + time(SUNRISE + DAY_LENGTH),
                "Moonrise: " + time(SUNRISE + elongation / 360 * 1490),
                "Shaka: " + (date.getYear() - (date.isBefore(LocalDate.of(date.getYear(), 3, 22)) ? 79 : 78)),
                "Ayana: " + (sun >= 270 || sun < 90 ? "Uttarayana" : "Dakshinayana"),
                "Ritu: " + RITUS[(int) (norm(sunSidereal + 30) / 60)],
                "Vedic Ritu: " + RITUS[(int) (norm(sun + 30) / 60)],
                "Tithi: " + (tithi < 15 ? "Shukla Paksha " + TITHIS[tithi] : "Krishna Paksha " + (tithi == 29 ? "Amavasya" : TITHIS[tithi - 15]))
                        + till((12 * (tithi + 1) - elongation) / 12.190749),
                "Nakshtra: " + NAKSHATRAS[nakshatra] + " till " + time(nakshatraEnd),
                "Yoga: " + YOGAS[yoga] + till((span * (yoga + 1) - yogaSum) / 14.162043),
                "Karana: " + (karana == 0 ? "Kimstughna" : karana < 57 ? KARANAS[(karana - 1) % 7]
                        : new String[]{"Shakuni", "Chatushpad", "Nagava"}[karana - 57]) + till((6 * (karana + 1) - elongation) / 12.190749),
                "Rahukalam: " + period(SUNRISE + (RAHU[weekday] - 1) * DAY_LENGTH / 8, DAY_LENGTH / 8),
                "Yamagandam: " + period(SUNRISE + (YAMA[weekday] - 1) * DAY_LENGTH / 8, DAY_LENGTH / 8),
                "Gulikai: " + period(SUNRISE + (GULIKA[weekday] - 1) * DAY_LENGTH / 8, DAY_LENGTH / 8),
                "Abhijit: " + period(SUNRISE + 7 * 48, 48),
                "Durmuhurtam: " + durmuhurtam,
                "Varjyam: " + period(nakshatraEnd - nakshatraLength / 3, 96),
                "Amritkalam: " + period(nakshatraEnd - nakshatraLength * 2 / 3, 96),
                "Sun in: " + RASHIS[(int) (sunSidereal / 30)],
                "Moon in: " + RASHIS[(int) (moonSidereal / 30)],
                "Tamil Yoga: " + TAMIL_YOGAS[(weekday + nakshatra) % 3],
                "Anandadi Yoga: " + ANANDADI[(nakshatra - ANANDADI_START[weekday] + 28) % 28],
                "Copyright: (C) panchang feed stand-in"};
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>"
                + "<title_main>Panchang</title_main><description>Daily panchang</description>"
                + "<item><title_main>" + city + "</title_main><description><![CDATA[" + String.join("<br/>", lines)
                + "]]></description></item></channel></rss>";
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double norm(double degrees) {
        return ((degrees % 360) + 360) % 360;
    }

    /** " till hh:mm" for an end that many days after sunrise. */
    private static String till(double days) {
        return " till " + time(SUNRISE + days * 1440);
    }

    private static String period(double startMinute, double minutes) {
        return time(startMinute) + " - " + time(startMinute + minutes);
    }

    private static String time(double minuteOfDay) {
        int minute = ((int) Math.round(minuteOfDay) % 1440 + 1440) % 1440;
        return String.format(Locale.ENGLISH, "%02d:%02d", minute / 60, minute % 60);
    }
}
