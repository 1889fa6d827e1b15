/*
 * Serves PlaceholderAPI requests under the identifier "nf", answering fishing statistics from the
 * database and live competition standings. onRequest matches the requested name against a fixed
 * set of keys. Per-player counts read the catch records, while competition keys read the
 * competition table and the static state of NooneFishing. Empty places use the configured
 * emptyplace message, and an unmatched key yields null.
 */
package nf.noonefishing.Utils;

import java.sql.SQLException;
import java.util.List;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import nf.noonefishing.DataBase.DataBase;
import nf.noonefishing.NooneFishing;

import org.bukkit.OfflinePlayer;

public class Placeholders extends PlaceholderExpansion {
    /**
     * Static and set by the constructor, so the competition-place branches need an instance to
     * have been created before any request reaches them.
     */
    private static NooneFishing pl;
    public Placeholders(NooneFishing plugin) {
        pl = plugin;
    }

    @Override
    public boolean canRegister(){
        return true;
    }

    @Override
    public String getIdentifier(){
        // Placeholders take the form %nf_<key>%, so %nf_caughtcount% reaches onRequest with
        // identifier "caughtcount".
        return "nf";
    }

    @Override
    public String getAuthor(){
        return "ExampleAuthor";
    }

    @Override
    public String getVersion(){
        return "1.0.0";
    }

    @Override
    public String onRequest(OfflinePlayer player, String identifier) {
        if (identifier.equals("caughtcount")) {
            try {
                // A player with no stored record gets "0" without any count query.
                if (!DataBase.hasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.getCount(player));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // The rarity branches below repeat this pattern, each passing its own rarity name to
        // getCountType.
        if (identifier.equals("common_caughtcount")) {
            try {
                if (!DataBase.hasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.getCountType(player, "common"));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("uncommon_caughtcount")) {
            try {
                if (!DataBase.hasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.getCountType(player, "uncommon"));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("rare_caughtcount")) {
            try {
                if (!DataBase.hasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.getCountType(player, "rare"));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("mythical_caughtcount")) {
            try {
                if (!DataBase.hasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.getCountType(player, "mythical"));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("legendary_caughtcount")) {
            try {
                if (!DataBase.hasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.getCountType(player, "legendary"));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("divine_caughtcount")) {
            try {
                if (!DataBase.hasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.getCountType(player, "divine"));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("maxweight")) {
            try {
                if (!DataBase.hasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.getMaxWeight(player));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Wins come from the competition table, so presence is checked with cdbhasPlayer rather
        // than hasPlayer.
        if (identifier.equals("competition_wins")) {
            try {
                if (!DataBase.cdbhasPlayer(player)){
                    return "0";
                }
                return String.valueOf(DataBase.cdbgetWins(player));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Names from cdbgetNames are read by position, with index 0 as first place. While no
        // competition runs, the configured emptyplace text is shown instead.
        if (identifier.equals("competition_first_place")) {
            try {
                if (NooneFishing.CompetitionStarted) {
                    List<?> names = DataBase.cdbgetNames();
                    // Both the size and a null entry are checked, so a list holding one name gives
                    // that name here and emptyplace for second and third place.
                    if (names.size() > 0 && names.get(0) != null) {
                        return String.valueOf(names.get(0));
                    } else {
                        return pl.gc("msg.emptyplace");
                    }
                } else {
                    return pl.gc("msg.emptyplace");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("competition_second_place")) {
            try {
                if (NooneFishing.CompetitionStarted) {
                    List<?> names = DataBase.cdbgetNames();
                    if (names.size() > 1 && names.get(1) != null) {
                        return String.valueOf(names.get(1));
                    } else {
                        return pl.gc("msg.emptyplace");
                    }
                } else {
                    return pl.gc("msg.emptyplace");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("competition_third_place")) {
            try {
                if (NooneFishing.CompetitionStarted) {
                    List<?> names = DataBase.cdbgetNames();
                    if (names.size() > 2 && names.get(2) != null) {
                        return String.valueOf(names.get(2));
                    } else {
                        return pl.gc("msg.emptyplace");
                    }
                } else {
                    return pl.gc("msg.emptyplace");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("competition_place")) {
            try {
                // Outside a competition, place and points read as "0" without touching the
                // database.
                if (!NooneFishing.CompetitionStarted){
                    return "0";
                }
                return String.valueOf(DataBase.cdbgetPlace(player));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("competition_point")) {
            try {
                if (!NooneFishing.CompetitionStarted){
                    return "0";
                }
                return String.valueOf(DataBase.cdbgetPoint(player));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (identifier.equals("competition_timeleft")) {
            // comptime is returned as already-formatted text; with no competition running the
            // answer is "0".
            if (NooneFishing.CompetitionStarted){
                return NooneFishing.comptime;
            }
            return "0";
        }

        // Reached for unknown keys and after any caught SQLException.
        return null;
    }
}
