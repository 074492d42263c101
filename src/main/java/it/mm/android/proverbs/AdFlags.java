package it.mm.android.proverbs;

// Classe di comodo per i flag dell'ad
public final class AdFlags {

    // Controlla se l'ad dev'essere mostrato
    public static boolean showAd = true;
}
