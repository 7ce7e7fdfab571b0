/*
 * Loads every message text from its config file once, during construction, translates colour codes
 * and caches the results in fields that the getters return. Nothing reloads them afterwards, so a
 * changed file takes effect only through a new Messages instance. Placeholders in the texts are
 * left in place for callers to fill, except %VERSION% in the help lines.
 */
package me.jet315.minions.storage;

import java.util.ArrayList;

import me.jet315.minions.Core;
import me.jet315.minions.utils.Utils;

public class Messages extends DataFile {
    /**
     * Several config keys differ from these field names, for example CantPlaceMinionHere,
     * ErrorOccurred, MinionNameMaxLength and MinionNoExpToGive.
     */
    private String noPermission;
    private String errorMessages;
    private String cannotPlaceMinionHere;
    private String minionCannotPerformHere;
    private String renameMessage;
    private String renameMessageCanceled;
    private String renameMessageSuccess;
    private String minionMustBeFullHealthToDestroy;
    private String notEnoughMoneyToHealMinion;
    private String healSuccessful;
    private String vaultNotInstalled;
    private String noPermissionForSkin;
    private String linkAChestMessage;
    private String linkAChestSuccess;
    private String linkAChestFail;
    private String minionRotatedMessage;
    private String linkChestBroken;
    private String unknownCommand;
    private String givenMinion;
    private String linkAChestUnattached;
    private String healNotNeeded;
    private String maxMinionAmount;
    private String breakMinionWithFullInventory;
    private String toLongMinionName;
    private String notEnoughMoneyToUpgradeMinion;
    private String minionAlreadyMaxLevel;
    private String minionExpGiven;
    private String minionStoreNotEnoughMoney;
    private String minionStorePurchase;
    private String minionChestToFar;
    private String chunkMinionPlaceLimit;
    private String adminMinionDestroyMessage;
    private String minionNoExpToCollect;
    private String minionRanOutOfHealth;
    /**
     * Starts empty, and only loadMessages appends to it, once for each constructor call.
     */
    private ArrayList<String> helpCommand = new ArrayList<>();


    public Messages(String fileName, Core core) {
        super(fileName, core);
        loadMessages();
    }

    /**
     * Each text passes through Utils.translateColorCodes just once here, so every getter returns
     * the same cached String.
     */
    private void loadMessages() {
        // Keys read without a default pass null to Utils.translateColorCodes when they are missing
        // from the file.
        this.noPermission = (Utils.translateColorCodes(getConfig().getString("NoPermission")));
        this.noPermissionForSkin = (Utils.translateColorCodes(getConfig().getString("NoPermissionForSkin")));
        this.cannotPlaceMinionHere = (Utils.translateColorCodes(getConfig().getString("CantPlaceMinionHere")));
        this.errorMessages = (Utils.translateColorCodes(getConfig().getString("ErrorOccurred")));
        this.minionCannotPerformHere = (Utils.translateColorCodes(getConfig().getString("MinionCannotPerformHere")));
        this.renameMessage = (Utils.translateColorCodes(getConfig().getString("RenameMessage")));
        this.renameMessageSuccess = (Utils.translateColorCodes(getConfig().getString("RenameMessageSuccess")));
        this.renameMessageCanceled = (Utils.translateColorCodes(getConfig().getString("RenameMessageCanceled")));
        this.minionMustBeFullHealthToDestroy = (Utils.translateColorCodes(getConfig().getString("MinionMustBeFullHealthToDestroy")));
        this.notEnoughMoneyToHealMinion = (Utils.translateColorCodes(getConfig().getString("NotEnoughMoneyToHealMinion")));
        this.healSuccessful = (Utils.translateColorCodes(getConfig().getString("HealSuccessful")));
        this.vaultNotInstalled = (Utils.translateColorCodes(getConfig().getString("VaultNotInstalled")));
        this.linkAChestMessage = (Utils.translateColorCodes(getConfig().getString("LinkAChestMessage")));
        this.linkAChestSuccess = (Utils.translateColorCodes(getConfig().getString("LinkAChestSuccess")));
        this.linkAChestFail = (Utils.translateColorCodes(getConfig().getString("LinkAChestFail")));
        this.minionRotatedMessage = (Utils.translateColorCodes(getConfig().getString("MinionRotatedMessage")));
        this.linkChestBroken = (Utils.translateColorCodes(getConfig().getString("LinkChestBroken")));
        this.unknownCommand = (Utils.translateColorCodes(getConfig().getString("UnknownCommand")));
        this.givenMinion = (Utils.translateColorCodes(getConfig().getString("GivenMinion")));
        this.linkAChestUnattached = (Utils.translateColorCodes(getConfig().getString("LinkAChestUnattached")));
        this.healNotNeeded = (Utils.translateColorCodes(getConfig().getString("HealNotNeeded")));
        this.maxMinionAmount = (Utils.translateColorCodes(getConfig().getString("MaxMinionAmount")));
        this.breakMinionWithFullInventory = (Utils.translateColorCodes(getConfig().getString("BreakMinionWithFullInventory")));
        this.toLongMinionName = (Utils.translateColorCodes(getConfig().getString("MinionNameMaxLength")));
        this.notEnoughMoneyToUpgradeMinion = (Utils.translateColorCodes(getConfig().getString("NotEnoughMoneyToUpgradeMinion")));
        this.minionAlreadyMaxLevel = (Utils.translateColorCodes(getConfig().getString("MinionAlreadyMaxLevel")));
        this.minionExpGiven = (Utils.translateColorCodes(getConfig().getString("MinionExpGiven")));
        this.minionStoreNotEnoughMoney = (Utils.translateColorCodes(getConfig().getString("MinionStoreNotEnoughMoney")));
        this.minionStorePurchase = (Utils.translateColorCodes(getConfig().getString("MinionStorePurchase")));
        this.minionChestToFar = (Utils.translateColorCodes(getConfig().getString("MinionChestToFar")));
        // Only these four keys carry defaults, used when the key is absent from the file.
        this.chunkMinionPlaceLimit = (Utils.translateColorCodes(getConfig().getString("ChunkMinionPlaceLimit", "&aChunk limit reached!")));
        this.adminMinionDestroyMessage = (Utils.translateColorCodes(getConfig().getString("AdminMinionDestroyMessage", "&cMinion Destroyed")));
        this.minionNoExpToCollect = (Utils.translateColorCodes(getConfig().getString("MinionNoExpToGive", "&cThis minion has no &eEXP&c to collect!")));
        this.minionRanOutOfHealth = (Utils.translateColorCodes(getConfig().getString("MinionRanOutOfHealth", "none")));
        // Colour codes are translated before %VERSION% is swapped for the plugin version, and
        // Core.getInstance() must already return the plugin at this point.
        for (String s : getConfig().getStringList("HelpCommand")) {
            helpCommand.add(Utils.translateColorCodes(s).replaceAll("%VERSION%", Core.getInstance().getDescription().getVersion()));
        }
    }

    public String getNoPermission() {
        return noPermission;
    }

    /**
     * Read from the CantPlaceMinionHere key.
     */
    public String getCannotPlaceMinionHere() {
        return cannotPlaceMinionHere;
    }

    /**
     * Read from the ErrorOccurred key.
     */
    public String getErrorMessages() {
        return errorMessages;
    }

    public String getMinionCannotPerformHere() {
        return minionCannotPerformHere;
    }

    public String getRenameMessage() {
        return renameMessage;
    }

    public String getRenameMessageSuccess() {
        return renameMessageSuccess;
    }

    public String getRenameMessageCanceled() {
        return renameMessageCanceled;
    }

    public String getMinionMustBeFullHealthToDestroy() {
        return minionMustBeFullHealthToDestroy;
    }

    public String getNotEnoughMoneyToHealMinion() {
        return notEnoughMoneyToHealMinion;
    }

    public String getHealSuccessful() {
        return healSuccessful;
    }

    public String getVaultNotInstalled() {
        return vaultNotInstalled;
    }

    public String getNoPermissionForSkin() {
        return noPermissionForSkin;
    }

    public String getLinkAChestMessage() {
        return linkAChestMessage;
    }

    public String getLinkAChestSuccess() {
        return linkAChestSuccess;
    }

    public String getLinkAChestFail() {
        return linkAChestFail;
    }

    public String getMinionRotatedMessage() {
        return minionRotatedMessage;
    }

    public String getLinkChestBroken() {
        return linkChestBroken;
    }

    public String getUnknownCommand() {
        return unknownCommand;
    }

    /**
     * Returns the live list, so a caller that edits it changes the help text for every later
     * caller.
     */
    public ArrayList<String> getHelpCommand() {
        return helpCommand;
    }

    public String getGivenMinion() {
        return givenMinion;
    }

    public String getLinkAChestUnattached() {
        return linkAChestUnattached;
    }

    public String getHealNotNeeded() {
        return healNotNeeded;
    }
    public String getMaxMinionAmount() {
        return maxMinionAmount;
    }
    public String getBreakMinionWithFullInventory() {
        return breakMinionWithFullInventory;
    }

    /**
     * Read from the MinionNameMaxLength key.
     */
    public String getToLongMinionName() {
        return toLongMinionName;
    }

    public String getNotEnoughMoneyToUpgradeMinion() {
        return notEnoughMoneyToUpgradeMinion;
    }
    public String getMinionAlreadyMaxLevel() {
        return minionAlreadyMaxLevel;
    }

    /**
     * ConfigUpdater writes this key with an %EXP% placeholder for stored versions of 311 or lower,
     * and it comes back unreplaced.
     */
    public String getMinionExpGiven() {
        return minionExpGiven;
    }

    public String getMinionStoreNotEnoughMoney() {
        return minionStoreNotEnoughMoney;
    }

    /**
     * The text ConfigUpdater writes carries %MINIONTYPE% and %MONEYNEEDED%, which the caller must
     * replace.
     */
    public String getMinionStorePurchase() {
        return minionStorePurchase;
    }

    /**
     * Read from MinionChestToFar; ConfigUpdater's text uses %RANGEPLACED% and %REQUIREDRANGE%,
     * which are left for the caller to fill.
     */
    public String getMinionChestToFar() {
        return minionChestToFar;
    }

    public String getChunkMinionPlaceLimit() {
        return chunkMinionPlaceLimit;
    }

    /**
     * Falls back to the colour-translated "&cMinion Destroyed" when its key is absent.
     */
    public String getAdminMinionDestroyMessage() {
        return adminMinionDestroyMessage;
    }

    /**
     * Read from the MinionNoExpToGive key, with a default when that key is absent.
     */
    public String getMinionNoExpToCollect() {
        return minionNoExpToCollect;
    }

    /**
     * Gives the literal "none" when MinionRanOutOfHealth is missing, so callers cannot tell a
     * missing key from a file that sets "none".
     */
    public String getMinionRanOutOfHealth() {
        return minionRanOutOfHealth;
    }
}
