/*
 * Looks up pipe roughness by material name in a table that is filled lazily, with three entries,
 * on the first lookup.
 */
package com.talnevia.processcalculator.generalproperties;

import java.util.Hashtable;

public final class PipeRoughnesses {

    public static Hashtable<String, PipeRoughness> _pipeRoughnesses=null;
    /**
     * Unknown names return null, and a null name makes Hashtable.get throw NullPointerException.
     */
    public static PipeRoughness getPipeRoughness(String pipe) {
        if (_pipeRoughnesses == null) {
            _pipeRoughnesses = new Hashtable<>();
            LoadPipeRoughnesses();
        }
        return _pipeRoughnesses.get(pipe);
    }

    private static void LoadPipeRoughnesses() {
        _pipeRoughnesses.put("Commercial Steel", new PipeRoughness("Commercial Steel", 0.0457));
        _pipeRoughnesses.put("Galvanized Iron", new PipeRoughness("Galvanized Iron", 0.152));
        _pipeRoughnesses.put("Cast Iron", new PipeRoughness("Cast Iron", 0.259));
    }

}
