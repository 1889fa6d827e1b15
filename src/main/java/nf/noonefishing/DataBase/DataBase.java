/*
 * Keeps per-player fishing statistics, competition scores and a per-player 0/1 flag in three
 * SQLite tables through one lazily opened static connection. Every method first calls
 * getConnection or cgetConnection, which fill the same field, so all three tables share that one
 * connection. Each table has a create method and an existence check that reads database metadata.
 * add inserts a player's statistics row with one catch recorded, and later catches go through
 * updateCount and updateWeight. Competition points are added with cupdatePoint, ranked by
 * cdbgetNames, cdbgetPoints and cdbgetPlace, and zeroed for everyone by cdclearpoint.
 */
package nf.noonefishing.DataBase;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import nf.noonefishing.Classes.Fish;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class DataBase {
    /**
     * The relative file path is resolved against the server process's working directory, and the
     * jdbc:sqlite scheme needs the SQLite JDBC driver on the classpath.
     */
    static final String url = "jdbc:sqlite:plugins/NoOneFishing/database.db";
    /**
     * Shared by every method in the class and opened at most once while it stays non-null.
     */
    private static Connection connection;

    /**
     * Opens the connection only on the first call, so repeated calls before each query cost
     * nothing.
     */
    public static void getConnection() throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(url);
        }
    }

    /**
     * Closes the shared connection if one was opened, and does nothing otherwise.
     */
    public static void closeConnections() throws SQLException {
        if (connection != null) connection.close();
    }

    /**
     * Identical to getConnection and writes the same static field, so the competition and
     * whitelist methods reuse the connection the statistics methods opened.
     */
    public static void cgetConnection() throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(url);
        }
    }

    public static void ccloseConnections() throws SQLException {
        if (connection != null) connection.close();
    }


    /**
     * A plain CREATE TABLE throws SQLException if PlayersInfo already exists; dbExists can report
     * that beforehand.
     */
    public static void createDatabase() throws SQLException {
        getConnection();
        // One row per player keyed by the UUID string, holding a total catch count, the heaviest
        // weight and one counter per rarity name.
        String sql = "CREATE TABLE \"PlayersInfo\" (\n" +
                "\"PlayerUUID\"\tTEXT," +"\n"+
                "\"totalCaught\" INTEGER," +"\n"+
                "\"largestFish\" DOUBLE," + "\n"+
                "\"commonFishCaught\" INTEGER," + "\n"+
                "\"uncommonFishCaught\" INTEGER,"+ "\n"+
                "\"rareFishCaught\" INTEGER," + "\n"+
                "\"mythicalFishCaught\" INTEGER," + "\n"+
                "\"legendaryFishCaught\" INTEGER," + "\n"+
                "\"divineFishCaught\" INTEGER,"+ "\n"+
                "PRIMARY KEY(\"PlayerUUID\")" + "\n"+
                ");";

        try (PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.execute();
        }

    }

    /**
     * Like createDatabase, throws SQLException if the Competition table already exists; cdbExists
     * reports that case.
     */
    public static void createCompetitionDatabase() throws SQLException {
        cgetConnection();
        // Place is the primary key here, not PlayerUUID, so rows are looked up by scanning or
        // filtering on the UUID column.
        String sql = "CREATE TABLE \"Competition\" (\n" +
                "\"PlayerUUID\"\tTEXT,"+"\n"+
                "\"totalPoint\" INTEGER,"+"\n"+
                "\"totalWins\" INTEGER,"+"\n"+
                "\"Place\" INTEGER,"+"\n"+
                "PRIMARY KEY(\"Place\")"+"\n"+
                ");";

        try (PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.execute();
        }
    }

    /**
     * The table has no primary key, so nothing in the schema stops a UUID from being inserted
     * twice.
     */
    public static void createWhiteListDatabase() throws SQLException {
        cgetConnection();
        // Boolean holds 0 or 1 as an INTEGER, since SQLite has no separate boolean type.
        String sql = "CREATE TABLE \"WhitelistDatabase\" (\n" +
                "	\"PlayerUUID\"	TEXT,\n" +
                "	\"Boolean\"	INTEGER\n" +
                ");";

        try (PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.execute();
        }
    }

    /**
     * getTables with a name pattern returns one row per matching table, so any row means the
     * Competition table exists.
     */
    public static boolean cdbExists() throws SQLException {
        cgetConnection();
        DatabaseMetaData dbMD = connection.getMetaData();
        try (ResultSet tables = dbMD.getTables(null, null, "Competition", null)) {
            return tables.next();
        }
    }

    /**
     * Same metadata check as cdbExists, applied to WhitelistDatabase.
     */
    public static boolean wldbExists() throws SQLException {
        cgetConnection();
        DatabaseMetaData dbMD = connection.getMetaData();
        try (ResultSet tables = dbMD.getTables(null, null, "WhitelistDatabase", null)) {
            return tables.next();
        }
    }

    /**
     * Reads every UUID in the table and compares strings in Java, returning true on the first
     * match and false after the last row.
     */
    public static boolean wldbhasPlayer(Player player) throws SQLException {
        cgetConnection();
        String sql = "SELECT PlayerUUID FROM WhitelistDatabase;";
        try (PreparedStatement prep = connection.prepareStatement(sql);
             ResultSet rs = prep.executeQuery()) {
            while (rs.next()) {
                if(rs.getString(1).equals(player.getUniqueId().toString())) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * New entries start with the flag at 0; wlbdTrueBoolean later sets it to 1.
     */
    public static void wldbadd(Player player) throws SQLException {
        cgetConnection();
        String sql = "INSERT INTO WhitelistDatabase (PlayerUUID, Boolean) VALUES (?,?);";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            prep.setInt(2, 0);
            prep.execute();
        }
    }

    /**
     * Sets the flag to 1 on every row whose UUID matches; with no matching row nothing changes.
     */
    public static void wlbdTrueBoolean(Player player) throws SQLException {
        getConnection();
        String sql = "UPDATE WhitelistDatabase SET Boolean = ? WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setInt(1, 1);
            prep.setString(2, player.getUniqueId().toString());
            prep.execute();
        }
    }

    /**
     * Counterpart of wlbdTrueBoolean that writes 0.
     */
    public static void wlbdFalseBoolean(Player player) throws SQLException {
        getConnection();
        String sql = "UPDATE WhitelistDatabase SET Boolean = ? WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setInt(1, 0);
            prep.setString(2, player.getUniqueId().toString());
            prep.execute();
        }
    }

    /**
     * Scans all rows and returns the flag of the first row whose UUID matches the player.
     */
    public static Integer wldbGetBoolean(Player player) throws SQLException {
        cgetConnection();
        String sql = "SELECT PlayerUUID, Boolean FROM WhitelistDatabase;";
        try (Statement prep = connection.createStatement();
             ResultSet rs = prep.executeQuery(sql)) {
            while (rs.next()) {
                if(rs.getString(1).equals(player.getUniqueId().toString())) {
                    return rs.getInt(2);
                }
            }
        }

        // A player with no row reads as 0, the same value a freshly added player has.
        return 0;
    }

    // Competition Database Methods

    public static void cdclearpoint() throws SQLException {
        // Zeroes points for every row at once while leaving totalWins untouched.
        cgetConnection();
        String sql = "UPDATE Competition SET totalPoint = 0;";
        try (PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.execute();
        }
    }

    // Player checker
    public static boolean cdbhasPlayer(OfflinePlayer player) throws SQLException {
        // Full table scan with string comparison, the same approach as wldbhasPlayer, but it
        // accepts an OfflinePlayer so players who are not online can be checked.
        cgetConnection();
        String sql = "SELECT PlayerUUID FROM Competition;";
        try(PreparedStatement prep = connection.prepareStatement(sql);
            ResultSet rs = prep.executeQuery();) {
            while (rs.next()) {
                if(rs.getString(1).equals(player.getUniqueId().toString())) {
                    return true;
                }
            }
            return false;
        }

    }

    // cdbgetNames, this returns a list of names from players who have more than 0 points from highest to lowest
    public static List<String> cdbgetNames() throws SQLException {
        // For each row it looks the points up again through cdbgetPoint and resolves the name
        // through Bukkit's offline player for that UUID, which may give null for a player the
        // server has never seen.
        cgetConnection();
        String sql = "SELECT PlayerUUID, totalPoint FROM Competition ORDER BY totalPoint DESC;";
        List<String> names = new ArrayList<>();
        try (Statement prep = connection.createStatement();
             ResultSet rs = prep.executeQuery(sql)) {
            while (rs.next()) {
                if(cdbgetPoint(Bukkit.getOfflinePlayer(UUID.fromString(rs.getString(1)))) > 0) {
                    names.add(Bukkit.getOfflinePlayer(UUID.fromString(rs.getString(1))).getName());
                }
            }
        }
        return names;
    }

    // cdbgetPoints, this returns a list of points of players with more than 0 points
    public static List<Integer> cdbgetPoints() throws SQLException {
        // Uses the same query, ordering and greater-than-zero filter as cdbgetNames, but takes the
        // points from the row already read.
        cgetConnection();
        String sql = "SELECT PlayerUUID, totalPoint FROM Competition ORDER BY totalPoint DESC;";
        List<Integer> points = new ArrayList<>();
        try (Statement prep = connection.createStatement();
             ResultSet rs = prep.executeQuery(sql)) {
            while (rs.next()) {
                if(cdbgetPoint(Bukkit.getOfflinePlayer(UUID.fromString(rs.getString(1)))) > 0) {
                    points.add(rs.getInt(2));
                }
            }
        }
        return points;
    }

    // cdbgetPlace, this returns the place of the player in the database if his points are more than 0
    public static Integer cdbgetPlace(OfflinePlayer player) throws SQLException {
        // The result is the row's position in the descending order from getRow, not the stored
        // Place column. With points 12, 7 and 0, the player with 7 gets 2, and the player with 0
        // gets 0 because the loop stops at the first row under 1 point.
        cgetConnection();
        String sql = "SELECT PlayerUUID, Place FROM Competition ORDER BY totalPoint DESC;";
        try (Statement prep = connection.createStatement();
             ResultSet rs = prep.executeQuery(sql)) {
            while (rs.next()) {
                if(cdbgetPoint(Bukkit.getOfflinePlayer(UUID.fromString(rs.getString(1)))) < 1) {
                    return 0;
                }
                if(rs.getString(1).equals(player.getUniqueId().toString())) {
                    return rs.getRow();
                }
            }
        }

        return 0;
    }

     /**
      * Stores the UUID with zero points and zero wins.
      */
     public static void cdbadd(Player player) throws SQLException {
        cgetConnection();
        String sql = "INSERT INTO Competition (PlayerUUID, totalPoint, totalWins, Place) VALUES (?,?,?,?);";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            prep.setInt(2, 0);
            prep.setDouble(3,0.0);
            prep.execute();
        }
    }

    /**
     * Filters on the UUID in SQL and returns 0 when the player has no row, so callers cannot tell
     * a missing player from one with no points.
     */
    public static int cdbgetPoint(OfflinePlayer player) throws SQLException {
        cgetConnection();
        String sql = "SELECT PlayerUUID, totalPoint FROM Competition WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            ResultSet rs = prep.executeQuery();
            return rs.next() ? rs.getInt("totalPoint") : 0;
        }
    }

    /**
     * Reads totalWins for the player's UUID through the same kind of filtered query as
     * cdbgetPoint.
     */
    public static int cdbgetWins(OfflinePlayer player) throws SQLException {
        cgetConnection();
        String sql = "SELECT PlayerUUID, totalWins FROM Competition WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            ResultSet rs = prep.executeQuery();
            return rs.getInt("totalWins");
        }
    }

    /**
     * Zeroes one player's points, unlike cdclearpoint, which zeroes every row.
     */
    public static void cresetPoint(Player player) throws SQLException {
        getConnection();
        String sql = "UPDATE Competition SET totalPoint = ? WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setInt(1, 0);
            prep.setString(2, player.getUniqueId().toString());
            prep.execute();
        }
    }

    /**
     * The addition runs inside SQL, so no read is needed first. Point may be negative, and for
     * example 5 added to a stored 12 leaves 17.
     */
    public static void cupdatePoint(Player player, int Point) throws SQLException {
        getConnection();
        String sql = "UPDATE Competition SET totalPoint = totalPoint + ? WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setInt(1, Point);
            prep.setString(2, player.getUniqueId().toString());
            prep.execute();
        }
    }

    /**
     * Adds one win for the matching UUID; with no row the update changes nothing.
     */
    public static void cupdateWins(OfflinePlayer player) throws SQLException {
        getConnection();
        String sql = "UPDATE Competition SET totalWins = totalWins + 1 WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            prep.execute();
        }
    }


    /**
     * Metadata check for the PlayersInfo table, used the same way as cdbExists and wldbExists.
     */
    public static boolean dbExists() throws SQLException {
        getConnection();
        DatabaseMetaData dbMD = connection.getMetaData();
        try (ResultSet tables = dbMD.getTables(null, null, "PlayersInfo", null)) {
            return tables.next();
        }
    }

    /**
     * Selects all six rarity counters for the player and then returns one of them chosen by the
     * type string.
     */
    public static int getCountType(OfflinePlayer player, String type) throws SQLException{
        getConnection();

        String sql = "SELECT PlayerUUID,commonFishCaught,uncommonFishCaught,rareFishCaught,mythicalFishCaught,legendaryFishCaught,divineFishCaught FROM PlayersInfo WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            ResultSet rs = prep.executeQuery();

            // Matching is exact and case-sensitive, so only the lowercase names common, uncommon,
            // rare, mythical, legendary and divine pick a column.
            if (type.equals("common")){
                return rs.getInt("commonFishCaught");
            } else if (type.equals("uncommon")) {
                return rs.getInt("uncommonFishCaught");
            } else if (type.equals("rare")) {
                return rs.getInt("rareFishCaught");
            } else if (type.equals("mythical")) {
                return rs.getInt("mythicalFishCaught");
            } else if (type.equals("legendary")) {
                return rs.getInt("legendaryFishCaught");
            } else if (type.equals("divine")) {
                return rs.getInt("divineFishCaught");
            }
        }
        // Any other type string, such as "Rare" or "", returns 0.
        return 0;
    }

    /**
     * Returns the player's totalCaught, which both add and updateCount increase.
     */
    public static int getCount(OfflinePlayer player) throws SQLException {
        getConnection();
        String sql = "SELECT PlayerUUID,totalCaught FROM PlayersInfo WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            ResultSet rs = prep.executeQuery();
            return rs.getInt("totalCaught");
        }
    }

    /**
     * Returns the stored largestFish, which add and updateWeight have rounded to one decimal.
     */
    public static double getMaxWeight(OfflinePlayer player) throws SQLException {
        getConnection();
        String sql = "SELECT PlayerUUID,largestFish FROM PlayersInfo WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            ResultSet rs = prep.executeQuery();
            return rs.getDouble("largestFish");
        }
    }


    /**
     * Same full-scan UUID comparison as cdbhasPlayer, applied to PlayersInfo.
     */
    public static boolean hasPlayer(OfflinePlayer player) throws SQLException {
        getConnection();
        String sql = "SELECT PlayerUUID FROM PlayersInfo;";
        try (PreparedStatement prep = connection.prepareStatement(sql);
             ResultSet rs = prep.executeQuery()) {
            while (rs.next()) {
                if(rs.getString(1).equals(player.getUniqueId().toString())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Compares the stored largest weight with the given weight as passed, without rounding it
     * first.
     */
    public static boolean checkWeight(Player player, Float weight) throws SQLException {
        getConnection();
        String sql = "SELECT PlayerUUID,largestFish FROM PlayersInfo WHERE PlayerUUID = ?;";
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            ResultSet rs = prep.executeQuery();

            // Strictly less than, so an equal weight returns false; stored 3.5 against 3.6 returns
            // true.
            if (rs.getDouble("largestFish") < weight) {
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * Creates the player's row after their first catch, so totalCaught starts at 1 and largestFish
     * at this catch's weight.
     */
    public static void add(Player fisher, Fish fish, double Weight) throws SQLException {
        getConnection();
        String sql = "INSERT INTO PlayersInfo (PlayerUUID, totalCaught, largestFish, commonFishCaught, uncommonFishCaught, rareFishCaught, mythicalFishCaught, legendaryFishCaught, divineFishCaught) VALUES (?,?,?,?,?,?,?,?,?);";
        // Rounds to one decimal place: 3.46 becomes 34.6, then 35, then 3.5.
        Weight = (double) Math.round(Weight * 10) / 10;

        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, fisher.getUniqueId().toString());
            prep.setInt(2, 1);
            prep.setDouble(3, Weight);
            // The rarity is lowercased with Locale.ROOT so the match does not depend on the
            // server's locale. When it is one of the six names, that rarity's counter starts at 1
            // and the other five at 0.
            if (fish.rarity.toLowerCase(Locale.ROOT).equals("common")) {
                prep.setInt(4, 1);
                prep.setInt(5, 0);
                prep.setInt(6, 0);
                prep.setInt(7, 0);
                prep.setInt(8, 0);
                prep.setInt(9, 0);
            }
            if (fish.rarity.toLowerCase(Locale.ROOT).equals("uncommon")) {
                prep.setInt(4, 0);
                prep.setInt(5, 1);
                prep.setInt(6, 0);
                prep.setInt(7, 0);
                prep.setInt(8, 0);
                prep.setInt(9, 0);
            }
            if (fish.rarity.toLowerCase(Locale.ROOT).equals("rare")) {
                prep.setInt(4, 0);
                prep.setInt(5, 0);
                prep.setInt(6, 1);
                prep.setInt(7, 0);
                prep.setInt(8, 0);
                prep.setInt(9, 0);
            }
            if (fish.rarity.toLowerCase(Locale.ROOT).equals("mythical")) {
                prep.setInt(4, 0);
                prep.setInt(5, 0);
                prep.setInt(6, 0);
                prep.setInt(7, 1);
                prep.setInt(8, 0);
                prep.setInt(9, 0);
            }
            if (fish.rarity.toLowerCase(Locale.ROOT).equals("legendary")) {
                prep.setInt(4, 0);
                prep.setInt(5, 0);
                prep.setInt(6, 0);
                prep.setInt(7, 0);
                prep.setInt(8, 1);
                prep.setInt(9, 0);
            }
            if (fish.rarity.toLowerCase(Locale.ROOT).equals("divine")) {
                prep.setInt(4, 0);
                prep.setInt(5, 0);
                prep.setInt(6, 0);
                prep.setInt(7, 0);
                prep.setInt(8, 0);
                prep.setInt(9, 1);
            }
            prep.execute();
        }
    }

    /**
     * Each statement raises totalCaught and exactly one rarity column by one in a single UPDATE,
     * so the total stays equal to the sum of the six counters.
     */
    public static void updateCount(Player player, Fish fish) throws SQLException{
        getConnection();
        // Starts empty and is replaced only when the lowercased rarity matches one of the six
        // names.
        String sql = "";

        if (fish.rarity.toLowerCase(Locale.ROOT).equals("common")) {
            sql = "UPDATE PlayersInfo SET totalCaught = totalCaught + 1, commonFishCaught = commonFishCaught + 1 WHERE PlayerUUID = ?;";
        }

        if (fish.rarity.toLowerCase(Locale.ROOT).equals("uncommon")) {
            sql = "UPDATE PlayersInfo SET totalCaught = totalCaught + 1, uncommonFishCaught = uncommonFishCaught + 1 WHERE PlayerUUID = ?;";
        }

        if (fish.rarity.toLowerCase(Locale.ROOT).equals("rare")) {
            sql = "UPDATE PlayersInfo SET totalCaught = totalCaught + 1, rareFishCaught = rareFishCaught + 1 WHERE PlayerUUID = ?;";
        }

        if (fish.rarity.toLowerCase(Locale.ROOT).equals("mythical")) {
            sql = "UPDATE PlayersInfo SET totalCaught = totalCaught + 1, mythicalFishCaught = mythicalFishCaught + 1 WHERE PlayerUUID = ?;";
        }

        if (fish.rarity.toLowerCase(Locale.ROOT).equals("legendary")) {
            sql = "UPDATE PlayersInfo SET totalCaught = totalCaught + 1, legendaryFishCaught = legendaryFishCaught + 1 WHERE PlayerUUID = ?;";
        }

        if (fish.rarity.toLowerCase(Locale.ROOT).equals("divine")) {
            sql = "UPDATE PlayersInfo SET totalCaught = totalCaught + 1, divineFishCaught = divineFishCaught + 1 WHERE PlayerUUID = ?;";
        }

        // With a matching rarity, for example "Mythical", the statement increments
        // mythicalFishCaught and totalCaught for this UUID.
        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setString(1, player.getUniqueId().toString());
            prep.execute();
        }

    }

    /**
     * Overwrites largestFish without comparing it to the stored value; checkWeight does that
     * comparison.
     */
    public static void updateWeight(Player player, double weight) throws SQLException {
        getConnection();
        // Same one-decimal rounding as add, so 2.04 is stored as 2.0.
        weight = (double) Math.round(weight * 10) / 10;
        String sql ="UPDATE PlayersInfo SET largestFish = ?  WHERE PlayerUUID = ?;";

        try(PreparedStatement prep = connection.prepareStatement(sql)) {
            prep.setDouble(1,weight);
            prep.setString(2,player.getUniqueId().toString());
            prep.execute();
        }

    }
}
