/*
 * Holds the settings of one catchable fish as public, mutable fields. The constructor fills the
 * item look, weight range, biomes, material, rarity and enchantments. Everything else is assigned
 * afterwards through setters or directly: price, the CCP values, the diary flag, commands,
 * regions, experience range, and the weather, time, height and difficulty conditions. Each
 * condition comes as a boolean flag plus the value it tests, so both parts must be set. Lists
 * passed in are stored by reference, so later changes made to those lists by the caller show
 * through in this object.
 */
package nf.noonefishing.Classes;

import java.util.ArrayList;
import java.util.List;

public final class Fish {
    /**
     * The constructor never sets this and no setter exists here, so it stays a single space unless
     * a caller assigns it directly.
     */
    public String name = " ";
    public String itemname = " ";
    /**
     * These list initializers only last until the constructor runs, which replaces them with the
     * lists it is given, null included.
     */
    public List<String> lore = new ArrayList<>();
    /**
     * Stored exactly as given, so callers must keep minweight at or below maxweight themselves.
     */
    public double minweight;
    public double maxweight;
    public List<String> biome = new ArrayList<>();
    public String material = " ";
    public String rarity = " ";
    public boolean glow;
    public boolean shiny;
    public boolean hideenchants;
    public List<String> enchants = new ArrayList<>();
    /**
     * Starts as null, unlike the string fields that start as a space or as empty, and stays null
     * until setTexture is called.
     */
    public String texture;
    public int CustomModelData;
    public double price;
    public boolean customCompetitionPoint;
    public int CCP;
    public boolean fishDiaryHide;
    public List<String> commands = new ArrayList<>();
    public List<String> regions = new ArrayList<>();
    public boolean addCustomExp;
    public int minXP;
    public int maxXP;
    /**
     * Each check flag gates the value held by the field after it: weather, time, the minY to maxY
     * range, and difficulty. The flag and the value have separate setters, so setting only one of
     * them leaves the other at its default, such as false or "" or 0.
     */
    public boolean checkWeather;
    public String weather = "";
    public boolean checkTime;
    public String time = "";
    public boolean checkYPos;
    public int minY;
    public int maxY;
    public boolean checkDifficulty;
    public String difficulty = "";

    /**
     * Only these eleven fields come from arguments. The remaining fields keep their initializers
     * or Java defaults (0, false, a null texture) until set.
     */
    public Fish(String itemname, List<String> lore, double minweight, double maxweight, List<String> biome, String material, String rarity, boolean glow, boolean shiny, boolean hideenchants, List<String> enchants){
        this.itemname = itemname;
        this.lore = lore;
        this.minweight = minweight;
        this.maxweight = maxweight;
        this.biome = biome;
        this.material = material;
        this.rarity = rarity;
        this.glow = glow;
        this.shiny = shiny;
        this.hideenchants = hideenchants;
        this.enchants = enchants;
    }
    public String getItemname() {
        return itemname;
    }
    public String getMaterial() {
        return material;
    }
    public String getTexture() {
        return texture;
    }
    public void setTexture(String texture) {
        this.texture = texture;
    }
    public void setPrice(double price) {
        this.price = price;
    }
    public void setCustomCompetitionPoint(boolean customCompetitionPoint) {
        this.customCompetitionPoint = customCompetitionPoint;
    }
    public void setCCP(int CCP) {
        this.CCP = CCP;
    }
    public boolean getFishDiaryHide() {
        return fishDiaryHide;
    }
    public void setFishDiaryHide(boolean fishDiaryHide) {
        this.fishDiaryHide = fishDiaryHide;
    }
    public List<String> getCommands() {
        return commands;
    }
    public void setCommands(List<String> commands) {
        this.commands = commands;
    }
    public void setRegions(List<String> regions) {
        this.regions = regions;
    }
    public void setAddCustomExp(boolean addCustomExp) {
        this.addCustomExp = addCustomExp;
    }
    public void setMinXP(int minXP) {
        this.minXP = minXP;
    }
    public void setMaxXP(int maxXP) {
        this.maxXP = maxXP;
    }
    public String getWeather() {
        return weather;
    }
    public void setWeather(String weather) {
        this.weather = weather;
    }
    public void setCheckWeather(boolean checkWeather) {
        this.checkWeather = checkWeather;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setCheckTime(boolean checkTime) {
        this.checkTime = checkTime;
    }
    public int getMinY() {
        return minY;
    }
    public void setMinY(int minY) {
        this.minY = minY;
    }
    public int getMaxY() {
        return maxY;
    }
    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }
    public void setCheckYPos(boolean checkYPos) {
        this.checkYPos = checkYPos;
    }
    public String getDifficulty() {
        return difficulty;
    }
    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }
    public void setCheckDifficulty(boolean checkDifficulty) {
        this.checkDifficulty = checkDifficulty;
    }
}
