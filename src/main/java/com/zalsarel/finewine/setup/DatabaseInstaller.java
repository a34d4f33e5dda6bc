/*
 * Fills WineDatabase from bundled asset files: each import reads one asset, parses it with its own
 * parser and inserts the parsed list in a single call. runImport chains six imports in a fixed
 * order and records completion through SetupPrefs, which isImported later reads. The only state is
 * the stored preference flag, so a run that never reaches Done starts over from empty tables the
 * next time.
 */
package com.zalsarel.finewine.setup;

import android.content.Context;

import com.zalsarel.finewine.parser.CategoryParser;
import com.zalsarel.finewine.parser.GrapeParser;
import com.zalsarel.finewine.parser.NameOrderParser;
import com.zalsarel.finewine.parser.NameParser;
import com.zalsarel.finewine.parser.SectionParser;
import com.zalsarel.finewine.parser.YearParser;
import com.zalsarel.finewine.db.WineDatabase;
import com.zalsarel.finewine.util.AssetReader;

import java.util.ArrayList;

public class DatabaseInstaller {

    private Context context = null;
    private AssetReader assetReader = null;
    private WineDatabase database = null;

    public DatabaseInstaller(Context context){
        this.context = context;
        this.assetReader = new AssetReader(context);
        this.database = new WineDatabase(context);
    }

    /**
     * Each import helper follows this shape: it returns false when the asset reader or the
     * database is missing or the parser yields no entries, and otherwise returns the result of the
     * database insert.
     */
    private boolean importGrapeTypes(){
        boolean result = false;
        if (assetReader != null){
            String json = assetReader.readAsset("grapetype.txt");
            NameOrderParser parser = new NameOrderParser();
            ArrayList entries = parser.parse(json);
            if (entries.size() > 0 && database != null){
                result = database.insertGrapeTypes(entries);
            }
        }
        return result;
    }

    private boolean importGrapes(){
        boolean result = false;
        if (assetReader != null){
            String json = assetReader.readAsset("grape.txt");
            GrapeParser parser = new GrapeParser();
            ArrayList entries = parser.parse(json);
            if (entries.size() > 0 && database != null){
                result = database.insertGrapeInfos(entries);
            }
        }
        return result;
    }

    private boolean importPronunciations(){
        boolean result = false;
        if (assetReader != null){
            String json = assetReader.readAsset("pronunciation.txt");
            SectionParser parser = new SectionParser();
            ArrayList entries = parser.parse(json);
            if (entries.size() > 0 && database != null){
                result = database.insertPronuns(entries);
            }
        }
        return result;
    }

    private boolean importRegions(){
        boolean result = false;
        if (assetReader != null){
            String json = assetReader.readAsset("region.txt");
            NameParser parser = new NameParser();
            ArrayList entries = parser.parse(json);
            if (entries.size() > 0 && database != null){
                result = database.insertRegionTypes(entries);
            }
        }
        return result;
    }

    private boolean importVintages(){
        boolean result = false;
        if (assetReader != null){
            String json = assetReader.readAsset("vintage.txt");
            YearParser parser = new YearParser();
            ArrayList entries = parser.parse(json);
            if (entries.size() > 0 && database != null){
                result = database.insertVintages(entries);
            }
        }
        return result;
    }

    private boolean importWineTypes(){
        boolean result = false;
        if (assetReader != null){
            String json = assetReader.readAsset("winetype.txt");
            CategoryParser parser = new CategoryParser();
            ArrayList entries = parser.parse(json);
            if (entries.size() > 0 && database != null){
                result = database.insertWineTypes(entries);
            }
        }
        return result;
    }

    private boolean clearDatabase(){
        boolean result = false;
        if (database != null){
            result = database.clearAll();
        }
        return result;
    }

    public boolean runImport(){
        // getState reports Progress both when no flag is stored and when an earlier run stopped
        // before Done, so either way the tables are cleared before reinserting. This
        // getInstance(context) call also gives the singleton the context that the contextless
        // getInstance below depends on.
        if (SetupPrefs.getInstance(context).getState() == SetupState.Progress){
            clearDatabase();
        }
        // The results of these five imports are not checked, so their failures do not block the
        // Done state.
        importGrapeTypes();
        importGrapes();
        importPronunciations();
        importRegions();
        importVintages();
        // Only the last import decides whether the setup counts as done
        boolean wineTypesImported = importWineTypes();

        if (wineTypesImported){
            // Once the flag is saved as Done, a later runImport skips clearing and isImported
            // returns true.
            SetupPrefs.getInstance().saveState(SetupState.Done);
        }

        return wineTypesImported;
    }

    /**
     * Returns true only when the stored flag matches the done value; a missing flag counts as not
     * imported.
     */
    public boolean isImported(){
        if (SetupPrefs.getInstance(context).getState() == SetupState.Done){
            return true;
        }else{
            return false;
        }
    }
}
