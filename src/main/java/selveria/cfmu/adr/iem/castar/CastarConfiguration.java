/*
 * Holds the settings record for the CASTAR application as an exchange-model class with twenty-five
 * attributes, each read and written through accessors. Every int, boolean and short attribute is
 * paired with a flag that marks it unset. Deep equality, validation, deep copy and delta
 * computation each walk the attributes in the order of the Attributes enum. They hand each value
 * to the matching AttributeEngine held by the nested Engine singleton, whose initialise method
 * builds one type engine per attribute. Validation and delta record visited objects or object
 * pairs in the context they are given, so a repeat visit reads the stored details instead of
 * recomputing.
 */
package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.airspace.iem.NasCodeEngine;
import selveria.cfmu.aixm51.iem.CodeAirspaceType;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 
 * Configuration of the CASTAR application.
 * 
 * 
 */
public final class CastarConfiguration implements ModelClass {
    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(), used in deltaAttributes as the key for looking up a class delta
     * policy, and passed to ClassTypeEngine.add in validateClass. delta() compares it with the
     * other object's typeId before casting that object to CastarConfiguration, so the string has
     * to stay distinct to this class.
     */
    public static final String TYPE_ID = "adr_castar_CastarConfiguration";

    /**
     * Period of the controller
     */
    private int _controllerPeriod; // int
    /**
     * Starts true, so a fresh instance reports controllerPeriod as unset and getControllerPeriod
     * throws until setControllerPeriod runs; the int field's own default of 0 is never treated as
     * a value. Every other primitive attribute below follows the same value-plus-flag pattern.
     */
    private boolean _controllerPeriodNull = true;

    /**
     * AIRAC days of the controller runs
     */
    private List<Integer/*int*/> _controllerRunAiracDays;

    /**
     * Time of start of run
     */
    private String _controllerRunStartTime; // string

    /**
     * Time of end of run.
     */
    private String _controllerRunEndTime; // string

    /**
     * The working directory.
     */
    private String _workDirectory; // string

    /**
     * The maximum number of days to retain work files in the file system.
     */
    private int _workFilesRetentionDaysInLocalFS; // int
    /**
     * Cleared only by setWorkFilesRetentionDaysInLocalFS and set again only by
     * setWorkFilesRetentionDaysInLocalFSNull, which leaves the previous day count stored in the
     * int field.
     */
    private boolean _workFilesRetentionDaysInLocalFSNull = true;

    /**
     * The maximum number of days to store runs in the database.
     */
    private int _runsRetentionDaysInDatabase; // int
    /**
     * Marks the database retention days as unset; for example a fresh object reports true here,
     * and after setRunsRetentionDaysInDatabase(90) it reports false and the getter returns 90.
     */
    private boolean _runsRetentionDaysInDatabaseNull = true;

    /**
     * Address of EAD server.
     */
    private String _eadServerAddress; // string

    /**
     * Port of EAD server.
     */
    private int _eadServerPort; // int
    /**
     * Because the port is a primitive int, an unset port and port 0 are told apart only by this
     * flag: after setEadServerPort(0) the flag is false and the getter returns 0, while a fresh
     * instance throws UndefinedPrimitiveFieldException.
     */
    private boolean _eadServerPortNull = true;

    /**
     * User to use to login to EAD server.
     */
    private String _eadUser; // string

    /**
     * Password to use to login to EAD server.
     */
    private String _eadPassword; // string

    /**
     * EAD download directory.
     */
    private String _eadDownloadDirectory; // string

    /**
     * The file extension of the AIXM files.
     */
    private String _aixmFileExtension; // string        

    /**
     * If set the AIXM files will be validated.
     */
    private boolean _validateAixmFiles; // boolean
    /**
     * For boolean attributes the flag gives three states: unset, false and true. A fresh object is
     * unset, so getValidateAixmFiles throws rather than returning the field default of false.
     */
    private boolean _validateAixmFilesNull = true;

    /**
     * Whether the rest of the world is processed.
     */
    private boolean _processRestOfWorld; // boolean
    /**
     * Same three-state scheme as validateAixmFiles: unset, explicitly false, or explicitly true.
     */
    private boolean _processRestOfWorldNull = true;

    /**
     * If it is set, then a search for touched CACD objects will take place.
     */
    private boolean _findTouchedCacdObjects; // boolean
    /**
     * Lets callers tell an explicit false from a value that was never given; only the setter
     * clears it.
     */
    private boolean _findTouchedCacdObjectsNull = true;

    /**
     * If it is set, then a search for touched EAD objects will take place.
     */
    private boolean _findTouchedEadObjects; // boolean
    /**
     * Three-state flag for the EAD touched-objects search, cleared by its setter and restored by
     * setFindTouchedEadObjectsNull.
     */
    private boolean _findTouchedEadObjectsNull = true;

    /**
     * Aerodrome (point) coordinates differences; see class
     * {@link CoordinatesDeltaThresholds}.
     * 
     */
    private CoordinatesDeltaThresholds _aerodromeThresholds; // CoordinatesDeltaThresholds

    /**
     * Point (point) coordinates differences; see class
     * {@link CoordinatesDeltaThresholds}.
     */
    private CoordinatesDeltaThresholds _pointThresholds; // CoordinatesDeltaThresholds

    /**
     * List of NAS codes.
     */
    private List<String/*string*/> _nasCodeList; // list<string>

    /**
     * List of areas.
     */
    private List<String/*string*/> _areaList; // list<string>

    /**
     * List of supported types of airspaces.
     */
    private List<CodeAirspaceType> _supportedAirspaceTypes; // list<CodeAirspaceType>

    /**
     * Spatial buffer that applies for CACD aerodromes.
     */
    private short _cacdAerodromeSpatialBuffer; // short
    /**
     * The spatial buffers are held as short, so the setters accept values from -32768 to 32767;
     * this flag alone records whether any value was given.
     */
    private boolean _cacdAerodromeSpatialBufferNull = true;

    /**
     * Spatial buffer that applies for CACD points.
     */
    private short _cacdPointSpatialBuffer; // short
    /**
     * Unset marker for the point buffer; a fresh object throws from getCacdPointSpatialBuffer
     * until a value is set.
     */
    private boolean _cacdPointSpatialBufferNull = true;

    /**
     * Spatial buffer that applies for CACD routes.
     */
    private short _cacdRouteSpatialBuffer; // short
    /**
     * Unset marker for the route buffer, copied together with its value by deepCopyAttributes.
     */
    private boolean _cacdRouteSpatialBufferNull = true;

    /**
     * No-argument constructor
     */
    public CastarConfiguration() {
        // Leaves every reference attribute null and every primitive attribute flagged unset;
        // Engine.create and deepCopy both start from an instance built here.
        super();
    }

    /**
     * Returns the fixed TYPE_ID whatever the runtime object; delta() relies on this string to
     * decide whether two objects are compared attribute by attribute.
     */
    public String typeId() { // user type-id
        return TYPE_ID;
    }

    /**
     * Returns the instance itself rather than a key derived from its attributes.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; every caller receives the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
     * @param controllerPeriod
     *            controllerPeriod to set; non-null
     */
    public void setControllerPeriod(int controllerPeriod) {
        // The value is written first and the unset flag cleared next; both must change together,
        // since deepEquals, validation, copy and delta each read the pair.
        this._controllerPeriod = controllerPeriod;
        this._controllerPeriodNull = false;
    }

    /**
     * @return controllerPeriod; non-null
     */
    public int getControllerPeriod() {
        // Guarding on the flag keeps callers from reading the 0 left in a never-set field; code
        // that allows absence should test isControllerPeriodNull before calling this.
        if (_controllerPeriodNull) {
            throw new UndefinedPrimitiveFieldException("controllerPeriod");
        }

        return this._controllerPeriod;
    }

    /**
     * Set controllerPeriod field to null
     * 
     */
    public void setControllerPeriodNull() {
        // Only the flag changes: the previous number stays in _controllerPeriod,
        // deepCopyAttributes still copies it and deepEquals and validate still receive it beside
        // the flag, while deltaAttributes turns it into null.
        _controllerPeriodNull = true;
    }

    /**
     * @return true if controllerPeriod is null
     */
    public boolean isControllerPeriodNull() {
        return _controllerPeriodNull;
    }

    /**
     * @param controllerRunAiracDays
     *            controllerRunAiracDays to set; can be null
     */
    public void setControllerRunAiracDays(List<Integer/*int*/> controllerRunAiracDays) {
        // The list is stored as given, with no copy, so later changes the caller makes to it show
        // through this object; copy() and deepCopy pass it through the attribute engine's deepCopy
        // instead.
        this._controllerRunAiracDays = controllerRunAiracDays;
    }

    /**
     * @return controllerRunAiracDays; can be null
     */
    public List<Integer/*int*/> getControllerRunAiracDays() {
        // Returns the held list itself, so edits through the returned reference change this
        // configuration directly.
        return this._controllerRunAiracDays;
    }

    /**
     * @param controllerRunStartTime
     *            controllerRunStartTime to set; can be null
     */
    public void setControllerRunStartTime(String controllerRunStartTime) {
        // No format check happens here; any string or null is stored, and only the attribute's
        // StringTypeEngine sees the value during validate.
        this._controllerRunStartTime = controllerRunStartTime;
    }

    /**
     * @return controllerRunStartTime; can be null
     */
    public String getControllerRunStartTime() {
        return this._controllerRunStartTime;
    }

    /**
     * @param controllerRunEndTime
     *            controllerRunEndTime to set; can be null
     */
    public void setControllerRunEndTime(String controllerRunEndTime) {
        // Stored as given with no check against the start time; any relation between the two is
        // left to the code that reads them.
        this._controllerRunEndTime = controllerRunEndTime;
    }

    /**
     * @return controllerRunEndTime; can be null
     */
    public String getControllerRunEndTime() {
        return this._controllerRunEndTime;
    }

    /**
     * @param workDirectory
     *            workDirectory to set; can be null
     */
    public void setWorkDirectory(String workDirectory) {
        // Plain reference store; null is accepted and simply kept.
        this._workDirectory = workDirectory;
    }

    /**
     * @return workDirectory; can be null
     */
    public String getWorkDirectory() {
        return this._workDirectory;
    }

    /**
     * @param workFilesRetentionDaysInLocalFS
     *            workFilesRetentionDaysInLocalFS to set; non-null
     */
    public void setWorkFilesRetentionDaysInLocalFS(int workFilesRetentionDaysInLocalFS) {
        // Clears the unset flag, so afterwards isWorkFilesRetentionDaysInLocalFSNull returns
        // false.
        this._workFilesRetentionDaysInLocalFS = workFilesRetentionDaysInLocalFS;
        this._workFilesRetentionDaysInLocalFSNull = false;
    }

    /**
     * @return workFilesRetentionDaysInLocalFS; non-null
     */
    public int getWorkFilesRetentionDaysInLocalFS() {
        // For example, after setWorkFilesRetentionDaysInLocalFS(30) this returns 30; after
        // setWorkFilesRetentionDaysInLocalFSNull it throws with the attribute name, even though 30
        // is still stored in the field.
        if (_workFilesRetentionDaysInLocalFSNull) {
            throw new UndefinedPrimitiveFieldException("workFilesRetentionDaysInLocalFS");
        }

        return this._workFilesRetentionDaysInLocalFS;
    }

    /**
     * Set workFilesRetentionDaysInLocalFS field to null
     * 
     */
    public void setWorkFilesRetentionDaysInLocalFSNull() {
        // Marks the value unset without resetting the stored int; a later setter call overwrites
        // both.
        _workFilesRetentionDaysInLocalFSNull = true;
    }

    /**
     * @return true if workFilesRetentionDaysInLocalFS is null
     */
    public boolean isWorkFilesRetentionDaysInLocalFSNull() {
        return _workFilesRetentionDaysInLocalFSNull;
    }

    /**
     * @param runsRetentionDaysInDatabase
     *            runsRetentionDaysInDatabase to set; non-null
     */
    public void setRunsRetentionDaysInDatabase(int runsRetentionDaysInDatabase) {
        // Any int, including 0 or a negative number, is accepted here; no range check is made when
        // setting.
        this._runsRetentionDaysInDatabase = runsRetentionDaysInDatabase;
        this._runsRetentionDaysInDatabaseNull = false;
    }

    /**
     * @return runsRetentionDaysInDatabase; non-null
     */
    public int getRunsRetentionDaysInDatabase() {
        // Throws when the value was never set or was reset with
        // setRunsRetentionDaysInDatabaseNull, naming the attribute in the exception.
        if (_runsRetentionDaysInDatabaseNull) {
            throw new UndefinedPrimitiveFieldException("runsRetentionDaysInDatabase");
        }

        return this._runsRetentionDaysInDatabase;
    }

    /**
     * Set runsRetentionDaysInDatabase field to null
     * 
     */
    public void setRunsRetentionDaysInDatabaseNull() {
        _runsRetentionDaysInDatabaseNull = true;
    }

    /**
     * @return true if runsRetentionDaysInDatabase is null
     */
    public boolean isRunsRetentionDaysInDatabaseNull() {
        return _runsRetentionDaysInDatabaseNull;
    }

    /**
     * @param eadServerAddress
     *            eadServerAddress to set; can be null
     */
    public void setEadServerAddress(String eadServerAddress) {
        // Stored as given; null leaves the address unset.
        this._eadServerAddress = eadServerAddress;
    }

    /**
     * @return eadServerAddress; can be null
     */
    public String getEadServerAddress() {
        return this._eadServerAddress;
    }

    /**
     * @param eadServerPort
     *            eadServerPort to set; non-null
     */
    public void setEadServerPort(int eadServerPort) {
        // No range check is applied, so values outside 0 to 65535 are stored as given.
        this._eadServerPort = eadServerPort;
        this._eadServerPortNull = false;
    }

    /**
     * @return eadServerPort; non-null
     */
    public int getEadServerPort() {
        // Reads the port only when the flag shows it was set; a fresh or reset object throws
        // UndefinedPrimitiveFieldException.
        if (_eadServerPortNull) {
            throw new UndefinedPrimitiveFieldException("eadServerPort");
        }

        return this._eadServerPort;
    }

    /**
     * Set eadServerPort field to null
     * 
     */
    public void setEadServerPortNull() {
        _eadServerPortNull = true;
    }

    /**
     * @return true if eadServerPort is null
     */
    public boolean isEadServerPortNull() {
        return _eadServerPortNull;
    }

    /**
     * @param eadUser
     *            eadUser to set; can be null
     */
    public void setEadUser(String eadUser) {
        this._eadUser = eadUser;
    }

    /**
     * @return eadUser; can be null
     */
    public String getEadUser() {
        return this._eadUser;
    }

    /**
     * @param eadPassword
     *            eadPassword to set; can be null
     */
    public void setEadPassword(String eadPassword) {
        // Held as given; like the other string attributes it takes part in deepEquals, copy,
        // validation and delta.
        this._eadPassword = eadPassword;
    }

    /**
     * @return eadPassword; can be null
     */
    public String getEadPassword() {
        return this._eadPassword;
    }

    /**
     * @param eadDownloadDirectory
     *            eadDownloadDirectory to set; can be null
     */
    public void setEadDownloadDirectory(String eadDownloadDirectory) {
        this._eadDownloadDirectory = eadDownloadDirectory;
    }

    /**
     * @return eadDownloadDirectory; can be null
     */
    public String getEadDownloadDirectory() {
        return this._eadDownloadDirectory;
    }

    /**
     * @param aixmFileExtension
     *            aixmFileExtension to set; can be null
     */
    public void setAixmFileExtension(String aixmFileExtension) {
        // Stored as given; the attribute's StringTypeEngine is the only place it meets any check.
        this._aixmFileExtension = aixmFileExtension;
    }

    /**
     * @return aixmFileExtension; can be null
     */
    public String getAixmFileExtension() {
        return this._aixmFileExtension;
    }

    /**
     * @param validateAixmFiles
     *            validateAixmFiles to set; non-null
     */
    public void setValidateAixmFiles(boolean validateAixmFiles) {
        // Clearing the flag makes false a real setting, distinct from unset.
        this._validateAixmFiles = validateAixmFiles;
        this._validateAixmFilesNull = false;
    }

    /**
     * @return validateAixmFiles; non-null
     */
    public boolean getValidateAixmFiles() {
        // Throws instead of returning false when the flag is set, so callers cannot confuse
        // missing with disabled.
        if (_validateAixmFilesNull) {
            throw new UndefinedPrimitiveFieldException("validateAixmFiles");
        }

        return this._validateAixmFiles;
    }

    /**
     * Set validateAixmFiles field to null
     * 
     */
    public void setValidateAixmFilesNull() {
        _validateAixmFilesNull = true;
    }

    /**
     * @return true if validateAixmFiles is null
     */
    public boolean isValidateAixmFilesNull() {
        return _validateAixmFilesNull;
    }

    /**
     * @param processRestOfWorld
     *            processRestOfWorld to set; non-null
     */
    public void setProcessRestOfWorld(boolean processRestOfWorld) {
        // Sets the value and marks it present in one step; setProcessRestOfWorldNull undoes only
        // the marking.
        this._processRestOfWorld = processRestOfWorld;
        this._processRestOfWorldNull = false;
    }

    /**
     * @return processRestOfWorld; non-null
     */
    public boolean getProcessRestOfWorld() {
        // Same guard as the other boolean getters; a fresh instance throws here.
        if (_processRestOfWorldNull) {
            throw new UndefinedPrimitiveFieldException("processRestOfWorld");
        }

        return this._processRestOfWorld;
    }

    /**
     * Set processRestOfWorld field to null
     * 
     */
    public void setProcessRestOfWorldNull() {
        _processRestOfWorldNull = true;
    }

    /**
     * @return true if processRestOfWorld is null
     */
    public boolean isProcessRestOfWorldNull() {
        return _processRestOfWorldNull;
    }

    /**
     * @param findTouchedCacdObjects
     *            findTouchedCacdObjects to set; non-null
     */
    public void setFindTouchedCacdObjects(boolean findTouchedCacdObjects) {
        // Marks the CACD search flag present with the given value.
        this._findTouchedCacdObjects = findTouchedCacdObjects;
        this._findTouchedCacdObjectsNull = false;
    }

    /**
     * @return findTouchedCacdObjects; non-null
     */
    public boolean getFindTouchedCacdObjects() {
        if (_findTouchedCacdObjectsNull) {
            throw new UndefinedPrimitiveFieldException("findTouchedCacdObjects");
        }

        return this._findTouchedCacdObjects;
    }

    /**
     * Set findTouchedCacdObjects field to null
     * 
     */
    public void setFindTouchedCacdObjectsNull() {
        _findTouchedCacdObjectsNull = true;
    }

    /**
     * @return true if findTouchedCacdObjects is null
     */
    public boolean isFindTouchedCacdObjectsNull() {
        return _findTouchedCacdObjectsNull;
    }

    /**
     * @param findTouchedEadObjects
     *            findTouchedEadObjects to set; non-null
     */
    public void setFindTouchedEadObjects(boolean findTouchedEadObjects) {
        // Marks the EAD search flag present with the given value.
        this._findTouchedEadObjects = findTouchedEadObjects;
        this._findTouchedEadObjectsNull = false;
    }

    /**
     * @return findTouchedEadObjects; non-null
     */
    public boolean getFindTouchedEadObjects() {
        if (_findTouchedEadObjectsNull) {
            throw new UndefinedPrimitiveFieldException("findTouchedEadObjects");
        }

        return this._findTouchedEadObjects;
    }

    /**
     * Set findTouchedEadObjects field to null
     * 
     */
    public void setFindTouchedEadObjectsNull() {
        _findTouchedEadObjectsNull = true;
    }

    /**
     * @return true if findTouchedEadObjects is null
     */
    public boolean isFindTouchedEadObjectsNull() {
        return _findTouchedEadObjectsNull;
    }

    /**
     * @param aerodromeThresholds
     *            aerodromeThresholds to set; can be null
     */
    public void setAerodromeThresholds(CoordinatesDeltaThresholds aerodromeThresholds) {
        // Kept by reference; its own validation, copy and comparison are delegated to
        // CoordinatesDeltaThresholds.Engine through the ClassTypeEngine built for this attribute
        // in initialise.
        this._aerodromeThresholds = aerodromeThresholds;
    }

    /**
     * @return aerodromeThresholds; can be null
     */
    public CoordinatesDeltaThresholds getAerodromeThresholds() {
        return this._aerodromeThresholds;
    }

    /**
     * @param pointThresholds
     *            pointThresholds to set; can be null
     */
    public void setPointThresholds(CoordinatesDeltaThresholds pointThresholds) {
        // Uses the same thresholds class engine as aerodromeThresholds, but held in a separate
        // attribute so each can be set or left null on its own.
        this._pointThresholds = pointThresholds;
    }

    /**
     * @return pointThresholds; can be null
     */
    public CoordinatesDeltaThresholds getPointThresholds() {
        return this._pointThresholds;
    }

    /**
     * @param nasCodeList
     *            nasCodeList to set; can be null
     */
    public void setNasCodeList(List<String/*string*/> nasCodeList) {
        // Elements are not checked on set; during validate each entry goes through NasCodeEngine
        // wrapped in a TypedefTypeEngine.
        this._nasCodeList = nasCodeList;
    }

    /**
     * @return nasCodeList; can be null
     */
    public List<String/*string*/> getNasCodeList() {
        return this._nasCodeList;
    }

    /**
     * @param areaList
     *            areaList to set; can be null
     */
    public void setAreaList(List<String/*string*/> areaList) {
        // Elements are plain strings for the attribute engine, with no typedef engine wrapping
        // them.
        this._areaList = areaList;
    }

    /**
     * @return areaList; can be null
     */
    public List<String/*string*/> getAreaList() {
        return this._areaList;
    }

    /**
     * @param supportedAirspaceTypes
     *            supportedAirspaceTypes to set; can be null
     */
    public void setSupportedAirspaceTypes(List<CodeAirspaceType> supportedAirspaceTypes) {
        // Elements are CodeAirspaceType values, handled by the enum engine built in initialise.
        this._supportedAirspaceTypes = supportedAirspaceTypes;
    }

    /**
     * @return supportedAirspaceTypes; can be null
     */
    public List<CodeAirspaceType> getSupportedAirspaceTypes() {
        return this._supportedAirspaceTypes;
    }

    /**
     * @param cacdAerodromeSpatialBuffer
     *            cacdAerodromeSpatialBuffer to set; non-null
     */
    public void setCacdAerodromeSpatialBuffer(short cacdAerodromeSpatialBuffer) {
        // Accepts any short value and marks the aerodrome buffer present.
        this._cacdAerodromeSpatialBuffer = cacdAerodromeSpatialBuffer;
        this._cacdAerodromeSpatialBufferNull = false;
    }

    /**
     * @return cacdAerodromeSpatialBuffer; non-null
     */
    public short getCacdAerodromeSpatialBuffer() {
        // Throws until a value is set, then returns the stored short.
        if (_cacdAerodromeSpatialBufferNull) {
            throw new UndefinedPrimitiveFieldException("cacdAerodromeSpatialBuffer");
        }

        return this._cacdAerodromeSpatialBuffer;
    }

    /**
     * Set cacdAerodromeSpatialBuffer field to null
     * 
     */
    public void setCacdAerodromeSpatialBufferNull() {
        _cacdAerodromeSpatialBufferNull = true;
    }

    /**
     * @return true if cacdAerodromeSpatialBuffer is null
     */
    public boolean isCacdAerodromeSpatialBufferNull() {
        return _cacdAerodromeSpatialBufferNull;
    }

    /**
     * @param cacdPointSpatialBuffer
     *            cacdPointSpatialBuffer to set; non-null
     */
    public void setCacdPointSpatialBuffer(short cacdPointSpatialBuffer) {
        // Marks the point buffer present with the given value.
        this._cacdPointSpatialBuffer = cacdPointSpatialBuffer;
        this._cacdPointSpatialBufferNull = false;
    }

    /**
     * @return cacdPointSpatialBuffer; non-null
     */
    public short getCacdPointSpatialBuffer() {
        if (_cacdPointSpatialBufferNull) {
            throw new UndefinedPrimitiveFieldException("cacdPointSpatialBuffer");
        }

        return this._cacdPointSpatialBuffer;
    }

    /**
     * Set cacdPointSpatialBuffer field to null
     * 
     */
    public void setCacdPointSpatialBufferNull() {
        _cacdPointSpatialBufferNull = true;
    }

    /**
     * @return true if cacdPointSpatialBuffer is null
     */
    public boolean isCacdPointSpatialBufferNull() {
        return _cacdPointSpatialBufferNull;
    }

    /**
     * @param cacdRouteSpatialBuffer
     *            cacdRouteSpatialBuffer to set; non-null
     */
    public void setCacdRouteSpatialBuffer(short cacdRouteSpatialBuffer) {
        // Marks the route buffer present with the given value.
        this._cacdRouteSpatialBuffer = cacdRouteSpatialBuffer;
        this._cacdRouteSpatialBufferNull = false;
    }

    /**
     * @return cacdRouteSpatialBuffer; non-null
     */
    public short getCacdRouteSpatialBuffer() {
        // Same guard as the other short getters; a fresh or reset object throws.
        if (_cacdRouteSpatialBufferNull) {
            throw new UndefinedPrimitiveFieldException("cacdRouteSpatialBuffer");
        }

        return this._cacdRouteSpatialBuffer;
    }

    /**
     * Set cacdRouteSpatialBuffer field to null
     * 
     */
    public void setCacdRouteSpatialBufferNull() {
        _cacdRouteSpatialBufferNull = true;
    }

    /**
     * @return true if cacdRouteSpatialBuffer is null
     */
    public boolean isCacdRouteSpatialBufferNull() {
        return _cacdRouteSpatialBufferNull;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, which always agrees with the deep equals above whatever
        // attributes two equal objects hold; hash-based collections still work, with all instances
        // sharing one hash value.
        int code = 0;
        return code;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean equals(Object o) {
        // Any ComplexModelObject goes to deepEquals with a fresh IEM EqualsContext, where another
        // class is unequal unless it is the same reference; objects that are not model objects
        // give false directly.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Default NMVersion, built from the array 24, 0, 0 and used by the validate overloads that
     * take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role) {
        // Uses the default version above with a context built from the role.
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a new IEM ValidateContext with ValidationContext.DEFAULT and the given role on
        // each call, so visited records from earlier calls are not reused.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Unlike the role-based overloads, this keeps the caller's context, so an object already
        // visited in it returns its stored result.
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // Starts a fresh IEM DeltaContext for the comparison.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public CastarConfiguration copy() {
        // Starts a fresh IEM CopyContext and returns an independent instance built by deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    
    /**
     * Reference equality wins at once; otherwise the && chain stops at the first attribute engine
     * that reports a difference, in enum order. Primitive attributes pass value and flag for both
     * sides, so the engine decides how an unset value compares with a set one. Another class is
     * never equal unless it is this very reference.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof CastarConfiguration) {
            CastarConfiguration that = (CastarConfiguration) o;
            equals = Engine.instance._controllerPeriod.deepEquals(this._controllerPeriod, this._controllerPeriodNull,
                            that._controllerPeriod, that._controllerPeriodNull, context) && 
                        Engine.instance._controllerRunAiracDays.deepEquals(this._controllerRunAiracDays, that._controllerRunAiracDays, context) && 
                        Engine.instance._controllerRunStartTime.deepEquals(this._controllerRunStartTime, that._controllerRunStartTime, context) && 
                        Engine.instance._controllerRunEndTime.deepEquals(this._controllerRunEndTime, that._controllerRunEndTime, context) && 
                        Engine.instance._workDirectory.deepEquals(this._workDirectory, that._workDirectory, context) && 
                        Engine.instance._workFilesRetentionDaysInLocalFS.deepEquals(this._workFilesRetentionDaysInLocalFS, this._workFilesRetentionDaysInLocalFSNull, that._workFilesRetentionDaysInLocalFS, that._workFilesRetentionDaysInLocalFSNull, context) && 
                        Engine.instance._runsRetentionDaysInDatabase.deepEquals(this._runsRetentionDaysInDatabase, this._runsRetentionDaysInDatabaseNull, that._runsRetentionDaysInDatabase, that._runsRetentionDaysInDatabaseNull, context) && 
                        Engine.instance._eadServerAddress.deepEquals(this._eadServerAddress, that._eadServerAddress, context) && 
                        Engine.instance._eadServerPort.deepEquals(this._eadServerPort, this._eadServerPortNull, that._eadServerPort, that._eadServerPortNull, context) && 
                        Engine.instance._eadUser.deepEquals(this._eadUser, that._eadUser, context) && 
                        Engine.instance._eadPassword.deepEquals(this._eadPassword, that._eadPassword, context) && 
                        Engine.instance._eadDownloadDirectory.deepEquals(this._eadDownloadDirectory, that._eadDownloadDirectory, context) && 
                        Engine.instance._aixmFileExtension.deepEquals(this._aixmFileExtension, that._aixmFileExtension, context) && 
                        Engine.instance._validateAixmFiles.deepEquals(this._validateAixmFiles, this._validateAixmFilesNull, that._validateAixmFiles, that._validateAixmFilesNull, context) && 
                        Engine.instance._processRestOfWorld.deepEquals(this._processRestOfWorld, this._processRestOfWorldNull, that._processRestOfWorld, that._processRestOfWorldNull, context) && 
                        Engine.instance._findTouchedCacdObjects.deepEquals(this._findTouchedCacdObjects, this._findTouchedCacdObjectsNull, that._findTouchedCacdObjects, that._findTouchedCacdObjectsNull, context) && 
                        Engine.instance._findTouchedEadObjects.deepEquals(this._findTouchedEadObjects, this._findTouchedEadObjectsNull, that._findTouchedEadObjects, that._findTouchedEadObjectsNull, context) && 
                        Engine.instance._aerodromeThresholds.deepEquals(this._aerodromeThresholds, that._aerodromeThresholds, context) && 
                        Engine.instance._pointThresholds.deepEquals(this._pointThresholds, that._pointThresholds, context) && 
                        Engine.instance._nasCodeList.deepEquals(this._nasCodeList, that._nasCodeList, context) && 
                        Engine.instance._areaList.deepEquals(this._areaList, that._areaList, context) && 
                        Engine.instance._supportedAirspaceTypes.deepEquals(this._supportedAirspaceTypes, that._supportedAirspaceTypes, context) && 
                        Engine.instance._cacdAerodromeSpatialBuffer.deepEquals(this._cacdAerodromeSpatialBuffer, this._cacdAerodromeSpatialBufferNull, that._cacdAerodromeSpatialBuffer, that._cacdAerodromeSpatialBufferNull, context) && 
                        Engine.instance._cacdPointSpatialBuffer.deepEquals(this._cacdPointSpatialBuffer, this._cacdPointSpatialBufferNull, that._cacdPointSpatialBuffer, that._cacdPointSpatialBufferNull, context) && 
                        Engine.instance._cacdRouteSpatialBuffer.deepEquals(this._cacdRouteSpatialBuffer, this._cacdRouteSpatialBufferNull, that._cacdRouteSpatialBuffer, that._cacdRouteSpatialBufferNull, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // The visited check lets a shared or cyclic reference reach this object again without a
        // second validation; marking visited before validateClass means a re-entrant call during
        // this object's own validation takes the first branch.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is recorded even when it is null, and later visits in the same context
            // read it back through getVisitedDetails.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version in this class, so error stays null here and
        // the outcome rests on the attribute errors passed to ClassTypeEngine.add.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // No element-level or keyed errors are collected for this class, so both slots reach
        // ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // Starts null and is replaced by each AttributeEngine.add result in turn; all 25
        // attributes are validated on every call with no early exit, so an earlier failure never
        // hides a later attribute.
        List<AttributeValidationError> errors = null;

        // Primitive attributes pass the value and its unset flag separately, so the engine can
        // tell an unset controllerPeriod from one set to 0.
        errors = AttributeEngine.add(errors, Engine.instance._controllerPeriod.validate(this._controllerPeriod, this._controllerPeriodNull, context, version));
        // Reference attributes pass only the value; a null list or string is handed to the engine
        // as null.
        errors = AttributeEngine.add(errors, Engine.instance._controllerRunAiracDays.validate(this._controllerRunAiracDays, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._controllerRunStartTime.validate(this._controllerRunStartTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._controllerRunEndTime.validate(this._controllerRunEndTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._workDirectory.validate(this._workDirectory, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._workFilesRetentionDaysInLocalFS.validate(this._workFilesRetentionDaysInLocalFS, this._workFilesRetentionDaysInLocalFSNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._runsRetentionDaysInDatabase.validate(this._runsRetentionDaysInDatabase, this._runsRetentionDaysInDatabaseNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eadServerAddress.validate(this._eadServerAddress, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eadServerPort.validate(this._eadServerPort, this._eadServerPortNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eadUser.validate(this._eadUser, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eadPassword.validate(this._eadPassword, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._eadDownloadDirectory.validate(this._eadDownloadDirectory, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aixmFileExtension.validate(this._aixmFileExtension, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._validateAixmFiles.validate(this._validateAixmFiles, this._validateAixmFilesNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._processRestOfWorld.validate(this._processRestOfWorld, this._processRestOfWorldNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._findTouchedCacdObjects.validate(this._findTouchedCacdObjects, this._findTouchedCacdObjectsNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._findTouchedEadObjects.validate(this._findTouchedEadObjects, this._findTouchedEadObjectsNull, context, version));
        // The same context is passed on, so the thresholds objects are validated with the role and
        // version of this call.
        errors = AttributeEngine.add(errors, Engine.instance._aerodromeThresholds.validate(this._aerodromeThresholds, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._pointThresholds.validate(this._pointThresholds, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nasCodeList.validate(this._nasCodeList, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._areaList.validate(this._areaList, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._supportedAirspaceTypes.validate(this._supportedAirspaceTypes, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cacdAerodromeSpatialBuffer.validate(this._cacdAerodromeSpatialBuffer, this._cacdAerodromeSpatialBufferNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cacdPointSpatialBuffer.validate(this._cacdPointSpatialBuffer, this._cacdPointSpatialBufferNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._cacdRouteSpatialBuffer.validate(this._cacdRouteSpatialBuffer, this._cacdRouteSpatialBufferNull, context, version));

        return errors;
    }

    @Override
    public CastarConfiguration deepCopy(CopyContext context) {
        // Fills a fresh instance attribute by attribute; the context is forwarded so nested
        // objects and lists are copied through their engines.
        CastarConfiguration copy = new CastarConfiguration();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(CastarConfiguration copy, CopyContext context) {
        // Primitive values are copied with their flags; the value is copied even when the flag
        // marks it unset, so the copy keeps any stale value that a setXNull call left behind.
        copy._controllerPeriod = this._controllerPeriod;
        copy._controllerPeriodNull = this._controllerPeriodNull;
        // Reference attributes go through each engine's deepCopy and are cast back to the field
        // type; for generic lists the cast is unchecked.
        copy._controllerRunAiracDays = (List<Integer/*int*/>) Engine.instance._controllerRunAiracDays.deepCopy(this._controllerRunAiracDays, context);
        copy._controllerRunStartTime = (String) Engine.instance._controllerRunStartTime.deepCopy(this._controllerRunStartTime, context);
        copy._controllerRunEndTime = (String) Engine.instance._controllerRunEndTime.deepCopy(this._controllerRunEndTime, context);
        copy._workDirectory = (String) Engine.instance._workDirectory.deepCopy(this._workDirectory, context);
        copy._workFilesRetentionDaysInLocalFS = this._workFilesRetentionDaysInLocalFS;
        copy._workFilesRetentionDaysInLocalFSNull = this._workFilesRetentionDaysInLocalFSNull;
        copy._runsRetentionDaysInDatabase = this._runsRetentionDaysInDatabase;
        copy._runsRetentionDaysInDatabaseNull = this._runsRetentionDaysInDatabaseNull;
        copy._eadServerAddress = (String) Engine.instance._eadServerAddress.deepCopy(this._eadServerAddress, context);
        copy._eadServerPort = this._eadServerPort;
        copy._eadServerPortNull = this._eadServerPortNull;
        copy._eadUser = (String) Engine.instance._eadUser.deepCopy(this._eadUser, context);
        copy._eadPassword = (String) Engine.instance._eadPassword.deepCopy(this._eadPassword, context);
        copy._eadDownloadDirectory = (String) Engine.instance._eadDownloadDirectory.deepCopy(this._eadDownloadDirectory, context);
        copy._aixmFileExtension = (String) Engine.instance._aixmFileExtension.deepCopy(this._aixmFileExtension, context);
        copy._validateAixmFiles = this._validateAixmFiles;
        copy._validateAixmFilesNull = this._validateAixmFilesNull;
        copy._processRestOfWorld = this._processRestOfWorld;
        copy._processRestOfWorldNull = this._processRestOfWorldNull;
        copy._findTouchedCacdObjects = this._findTouchedCacdObjects;
        copy._findTouchedCacdObjectsNull = this._findTouchedCacdObjectsNull;
        copy._findTouchedEadObjects = this._findTouchedEadObjects;
        copy._findTouchedEadObjectsNull = this._findTouchedEadObjectsNull;
        // Nested thresholds objects are copied through their class engine with the same context.
        copy._aerodromeThresholds = (CoordinatesDeltaThresholds) Engine.instance._aerodromeThresholds.deepCopy(this._aerodromeThresholds, context);
        copy._pointThresholds = (CoordinatesDeltaThresholds) Engine.instance._pointThresholds.deepCopy(this._pointThresholds, context);
        copy._nasCodeList = (List<String/*string*/>) Engine.instance._nasCodeList.deepCopy(this._nasCodeList, context);
        copy._areaList = (List<String/*string*/>) Engine.instance._areaList.deepCopy(this._areaList, context);
        copy._supportedAirspaceTypes = (List<CodeAirspaceType>) Engine.instance._supportedAirspaceTypes.deepCopy(this._supportedAirspaceTypes, context);
        // The short buffers are copied directly with their flags, like the int and boolean
        // attributes.
        copy._cacdAerodromeSpatialBuffer = this._cacdAerodromeSpatialBuffer;
        copy._cacdAerodromeSpatialBufferNull = this._cacdAerodromeSpatialBufferNull;
        copy._cacdPointSpatialBuffer = this._cacdPointSpatialBuffer;
        copy._cacdPointSpatialBufferNull = this._cacdPointSpatialBufferNull;
        copy._cacdRouteSpatialBuffer = this._cacdRouteSpatialBuffer;
        copy._cacdRouteSpatialBufferNull = this._cacdRouteSpatialBufferNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The visited record is keyed on the pair of this and o, so the same pair met again in a
        // nested comparison within one context returns its stored delta instead of recursing.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null other side is a difference on its own: the delta holds only a
            // BooleanTypeDelta with left FALSE and right TRUE, and no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId()); 
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else { // class specific:
                // The cast is reached only when o reports the same type id as TYPE_ID; a null list
                // means no attribute gave a delta, so delta stays null for an unchanged pair.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((CastarConfiguration) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The array is sized to the list, so three changed attributes give a
                    // three-element array in the order deltaAttributes added them.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // The pair is marked visited either way, but details are stored only for a non-null
            // delta.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(CastarConfiguration that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // A policy registered for TYPE_ID narrows the comparison; without one, every attribute is
        // compared with the delta overload that takes no algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // Unset primitives become null before comparison: if this controllerPeriod is unset
            // and the other holds 15, the engine receives null and 15, so a stale value left by
            // setControllerPeriodNull never reaches it.
            deltas = AttributeEngine.add(deltas, Engine.instance._controllerPeriod.delta(this._controllerPeriodNull ? null : this._controllerPeriod, that._controllerPeriodNull ? null : that._controllerPeriod, context));
            // Lists, strings and nested objects pass straight through, with null on either side
            // handed to the engine as null.
            deltas = AttributeEngine.add(deltas, Engine.instance._controllerRunAiracDays.delta(this._controllerRunAiracDays, that._controllerRunAiracDays, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._controllerRunStartTime.delta(this._controllerRunStartTime, that._controllerRunStartTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._controllerRunEndTime.delta(this._controllerRunEndTime, that._controllerRunEndTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._workDirectory.delta(this._workDirectory, that._workDirectory, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._workFilesRetentionDaysInLocalFS.delta(this._workFilesRetentionDaysInLocalFSNull ? null : this._workFilesRetentionDaysInLocalFS, that._workFilesRetentionDaysInLocalFSNull ? null : that._workFilesRetentionDaysInLocalFS, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._runsRetentionDaysInDatabase.delta(this._runsRetentionDaysInDatabaseNull ? null : this._runsRetentionDaysInDatabase, that._runsRetentionDaysInDatabaseNull ? null : that._runsRetentionDaysInDatabase, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eadServerAddress.delta(this._eadServerAddress, that._eadServerAddress, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eadServerPort.delta(this._eadServerPortNull ? null : this._eadServerPort, that._eadServerPortNull ? null : that._eadServerPort, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eadUser.delta(this._eadUser, that._eadUser, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eadPassword.delta(this._eadPassword, that._eadPassword, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eadDownloadDirectory.delta(this._eadDownloadDirectory, that._eadDownloadDirectory, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aixmFileExtension.delta(this._aixmFileExtension, that._aixmFileExtension, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._validateAixmFiles.delta(this._validateAixmFilesNull ? null : this._validateAixmFiles, that._validateAixmFilesNull ? null : that._validateAixmFiles, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._processRestOfWorld.delta(this._processRestOfWorldNull ? null : this._processRestOfWorld, that._processRestOfWorldNull ? null : that._processRestOfWorld, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._findTouchedCacdObjects.delta(this._findTouchedCacdObjectsNull ? null : this._findTouchedCacdObjects, that._findTouchedCacdObjectsNull ? null : that._findTouchedCacdObjects, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._findTouchedEadObjects.delta(this._findTouchedEadObjectsNull ? null : this._findTouchedEadObjects, that._findTouchedEadObjectsNull ? null : that._findTouchedEadObjects, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodromeThresholds.delta(this._aerodromeThresholds, that._aerodromeThresholds, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._pointThresholds.delta(this._pointThresholds, that._pointThresholds, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._nasCodeList.delta(this._nasCodeList, that._nasCodeList, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._areaList.delta(this._areaList, that._areaList, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._supportedAirspaceTypes.delta(this._supportedAirspaceTypes, that._supportedAirspaceTypes, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cacdAerodromeSpatialBuffer.delta(this._cacdAerodromeSpatialBufferNull ? null : this._cacdAerodromeSpatialBuffer, that._cacdAerodromeSpatialBufferNull ? null : that._cacdAerodromeSpatialBuffer, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cacdPointSpatialBuffer.delta(this._cacdPointSpatialBufferNull ? null : this._cacdPointSpatialBuffer, that._cacdPointSpatialBufferNull ? null : that._cacdPointSpatialBuffer, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._cacdRouteSpatialBuffer.delta(this._cacdRouteSpatialBufferNull ? null : this._cacdRouteSpatialBuffer, that._cacdRouteSpatialBufferNull ? null : that._cacdRouteSpatialBuffer, context));
         } else {
             // Each attribute is compared only when the policy names it, using the
             // TypeDeltaAlgorithm the policy gives for it; a policy naming only eadServerPort and
             // workDirectory yields at most two attribute deltas, however many other values
             // differ.
             if (classPolicy.containsAttribute(Attributes.controllerPeriod)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.controllerPeriod);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._controllerPeriod.delta(this._controllerPeriodNull ? null : this._controllerPeriod, 
                                 that._controllerPeriodNull ? null : that._controllerPeriod, 
                                 algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.controllerRunAiracDays)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.controllerRunAiracDays);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._controllerRunAiracDays.delta(this._controllerRunAiracDays, 
                                                                           that._controllerRunAiracDays, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.controllerRunStartTime)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.controllerRunStartTime);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._controllerRunStartTime.delta(this._controllerRunStartTime, 
                                                                           that._controllerRunStartTime, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.controllerRunEndTime)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.controllerRunEndTime);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._controllerRunEndTime.delta(this._controllerRunEndTime, 
                                                                           that._controllerRunEndTime, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.workDirectory)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.workDirectory);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._workDirectory.delta(this._workDirectory, 
                                                                           that._workDirectory, 
                                                                           algorithm, context));
             }
 
             // Same null mapping as the unrestricted branch: an unset retention value is passed as
             // null together with the policy's algorithm.
             if (classPolicy.containsAttribute(Attributes.workFilesRetentionDaysInLocalFS)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.workFilesRetentionDaysInLocalFS);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._workFilesRetentionDaysInLocalFS.delta(this._workFilesRetentionDaysInLocalFSNull ? null : this._workFilesRetentionDaysInLocalFS, 
                                                           that._workFilesRetentionDaysInLocalFSNull ? null : that._workFilesRetentionDaysInLocalFS, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.runsRetentionDaysInDatabase)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.runsRetentionDaysInDatabase);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._runsRetentionDaysInDatabase.delta(this._runsRetentionDaysInDatabaseNull ? null : this._runsRetentionDaysInDatabase, 
                                                           that._runsRetentionDaysInDatabaseNull ? null : that._runsRetentionDaysInDatabase, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.eadServerAddress)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadServerAddress);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._eadServerAddress.delta(this._eadServerAddress, 
                                                                           that._eadServerAddress, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.eadServerPort)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadServerPort);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._eadServerPort.delta(this._eadServerPortNull ? null : this._eadServerPort, 
                                                           that._eadServerPortNull ? null : that._eadServerPort, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.eadUser)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadUser);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._eadUser.delta(this._eadUser, 
                                                                           that._eadUser, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.eadPassword)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadPassword);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._eadPassword.delta(this._eadPassword, 
                                                                           that._eadPassword, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.eadDownloadDirectory)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadDownloadDirectory);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._eadDownloadDirectory.delta(this._eadDownloadDirectory, 
                                                                           that._eadDownloadDirectory, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.aixmFileExtension)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aixmFileExtension);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._aixmFileExtension.delta(this._aixmFileExtension, 
                                                                           that._aixmFileExtension, 
                                                                           algorithm, context));
             }
 
             // Boolean attributes box to Boolean here, so an unset flag compares as null rather
             // than false.
             if (classPolicy.containsAttribute(Attributes.validateAixmFiles)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validateAixmFiles);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._validateAixmFiles.delta(this._validateAixmFilesNull ? null : this._validateAixmFiles, 
                                                           that._validateAixmFilesNull ? null : that._validateAixmFiles, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.processRestOfWorld)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.processRestOfWorld);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._processRestOfWorld.delta(this._processRestOfWorldNull ? null : this._processRestOfWorld, 
                                                           that._processRestOfWorldNull ? null : that._processRestOfWorld, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.findTouchedCacdObjects)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.findTouchedCacdObjects);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._findTouchedCacdObjects.delta(this._findTouchedCacdObjectsNull ? null : this._findTouchedCacdObjects, 
                                                           that._findTouchedCacdObjectsNull ? null : that._findTouchedCacdObjects, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.findTouchedEadObjects)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.findTouchedEadObjects);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._findTouchedEadObjects.delta(this._findTouchedEadObjectsNull ? null : this._findTouchedEadObjects, 
                                                           that._findTouchedEadObjectsNull ? null : that._findTouchedEadObjects, 
                                                                           algorithm, context));
             }
 
             // Nested thresholds objects are compared through their class engine with the
             // algorithm the policy assigns.
             if (classPolicy.containsAttribute(Attributes.aerodromeThresholds)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeThresholds);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._aerodromeThresholds.delta(this._aerodromeThresholds, 
                                                                           that._aerodromeThresholds, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.pointThresholds)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointThresholds);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._pointThresholds.delta(this._pointThresholds, 
                                                                           that._pointThresholds, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.nasCodeList)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCodeList);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._nasCodeList.delta(this._nasCodeList, 
                                                                           that._nasCodeList, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.areaList)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.areaList);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._areaList.delta(this._areaList, 
                                                                           that._areaList, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.supportedAirspaceTypes)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.supportedAirspaceTypes);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._supportedAirspaceTypes.delta(this._supportedAirspaceTypes, 
                                                                           that._supportedAirspaceTypes, 
                                                                           algorithm, context));
             }
 
             // Short buffers box to Short, with an unset buffer passed as null.
             if (classPolicy.containsAttribute(Attributes.cacdAerodromeSpatialBuffer)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdAerodromeSpatialBuffer);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._cacdAerodromeSpatialBuffer.delta(this._cacdAerodromeSpatialBufferNull ? null : this._cacdAerodromeSpatialBuffer, 
                                                           that._cacdAerodromeSpatialBufferNull ? null : that._cacdAerodromeSpatialBuffer, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.cacdPointSpatialBuffer)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdPointSpatialBuffer);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._cacdPointSpatialBuffer.delta(this._cacdPointSpatialBufferNull ? null : this._cacdPointSpatialBuffer, 
                                                           that._cacdPointSpatialBufferNull ? null : that._cacdPointSpatialBuffer, 
                                                                           algorithm, context));
             }
 
             if (classPolicy.containsAttribute(Attributes.cacdRouteSpatialBuffer)) {
                 TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdRouteSpatialBuffer);
                 deltas = AttributeEngine.add(deltas, 
                         Engine.instance._cacdRouteSpatialBuffer.delta(this._cacdRouteSpatialBufferNull ? null : this._cacdRouteSpatialBuffer, 
                                                           that._cacdRouteSpatialBufferNull ? null : that._cacdRouteSpatialBuffer, 
                                                                           algorithm, context));
             }
        }

        // May be null, in which case delta() builds no ClassTypeDelta for the pair.
        return deltas;
    }

    /**
     * Versioned attributes
     */
    public enum Attributes
        implements Versioned
    {
        /**
         * Constants follow the same order as the fields and the Engine slots; policies name
         * attributes through these constants, and each AttributeEngine is built with one of them.
         */
        controllerPeriod, controllerRunAiracDays, controllerRunStartTime, controllerRunEndTime, workDirectory, workFilesRetentionDaysInLocalFS, runsRetentionDaysInDatabase, eadServerAddress, eadServerPort, eadUser, eadPassword, eadDownloadDirectory, aixmFileExtension, validateAixmFiles, processRestOfWorld, findTouchedCacdObjects, findTouchedEadObjects, aerodromeThresholds, pointThresholds, nasCodeList, areaList, supportedAirspaceTypes, cacdAerodromeSpatialBuffer, cacdPointSpatialBuffer, cacdRouteSpatialBuffer;

        /**
         * Every attribute reports support for any NMVersion, so none is excluded by version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    
    /**
     * Returns true for any version, so validateClass never records an unsupported version for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    } 

    /**
     * One shared Engine, created when this nested class initialises, holds an AttributeEngine per
     * attribute; the instance methods of CastarConfiguration reach them through Engine.instance.
     */
    public static final class Engine extends ClassEngine {
        /**
         * Built with isAbstract false and isFinal true, matching the final model class.
         */
        public static final Engine instance = new Engine(CastarConfiguration.class, false/*isAbstract*/, true/*isFinal*/);

        /**
         * Public mutable slots that stay null until initialise assigns them; deepEquals,
         * validation, copy and delta dereference them directly.
         */
        public AttributeEngine<Attributes> _controllerPeriod;
        public AttributeEngine<Attributes> _controllerRunAiracDays;
        public AttributeEngine<Attributes> _controllerRunStartTime;
        public AttributeEngine<Attributes> _controllerRunEndTime;
        public AttributeEngine<Attributes> _workDirectory;
        public AttributeEngine<Attributes> _workFilesRetentionDaysInLocalFS;
        public AttributeEngine<Attributes> _runsRetentionDaysInDatabase;
        public AttributeEngine<Attributes> _eadServerAddress;
        public AttributeEngine<Attributes> _eadServerPort;
        public AttributeEngine<Attributes> _eadUser;
        public AttributeEngine<Attributes> _eadPassword;
        public AttributeEngine<Attributes> _eadDownloadDirectory;
        public AttributeEngine<Attributes> _aixmFileExtension;
        public AttributeEngine<Attributes> _validateAixmFiles;
        public AttributeEngine<Attributes> _processRestOfWorld;
        public AttributeEngine<Attributes> _findTouchedCacdObjects;
        public AttributeEngine<Attributes> _findTouchedEadObjects;
        public AttributeEngine<Attributes> _aerodromeThresholds;
        public AttributeEngine<Attributes> _pointThresholds;
        public AttributeEngine<Attributes> _nasCodeList;
        public AttributeEngine<Attributes> _areaList;
        public AttributeEngine<Attributes> _supportedAirspaceTypes;
        public AttributeEngine<Attributes> _cacdAerodromeSpatialBuffer;
        public AttributeEngine<Attributes> _cacdPointSpatialBuffer;
        public AttributeEngine<Attributes> _cacdRouteSpatialBuffer;

        /**
         * The raw Class cast hands the type to the ClassEngine constructor without its wildcard.
         */
        protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal){ super((java.lang.Class) type, isAbstract, isFinal); }

        @Override
        protected void initialise() {
            // The superclass setup runs before any attribute engine is built.
            super.initialise();
            // One affectingContexts set is created here and passed to all 25 attribute engines,
            // while the two maps are replaced after each construction so no two attributes share
            // them.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            // controllerPeriod's int engine is built with 0 as its first argument, where the other
            // int attributes pass a null Integer.
            TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
           
            this._controllerPeriod = new AttributeEngine<Attributes>(Attributes.controllerPeriod, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // AIRAC days use a list engine whose elements each go through an IntTypeEngine.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new IntTypeEngine(0, null, false, false));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._controllerRunAiracDays = new AttributeEngine<Attributes>(Attributes.controllerRunAiracDays, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Each string attribute gets its own StringTypeEngine, all built with the same
            // arguments.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._controllerRunStartTime = new AttributeEngine<Attributes>(Attributes.controllerRunStartTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._controllerRunEndTime = new AttributeEngine<Attributes>(Attributes.controllerRunEndTime, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._workDirectory = new AttributeEngine<Attributes>(Attributes.workDirectory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Retention day counts use IntTypeEngine with a null Integer first argument.
            defaultEngine = new IntTypeEngine((Integer) null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._workFilesRetentionDaysInLocalFS = new AttributeEngine<Attributes>(Attributes.workFilesRetentionDaysInLocalFS, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new IntTypeEngine((Integer) null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._runsRetentionDaysInDatabase = new AttributeEngine<Attributes>(Attributes.runsRetentionDaysInDatabase, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._eadServerAddress = new AttributeEngine<Attributes>(Attributes.eadServerAddress, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The port gets its own IntTypeEngine with the same arguments as the retention counts.
            defaultEngine = new IntTypeEngine((Integer) null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._eadServerPort = new AttributeEngine<Attributes>(Attributes.eadServerPort, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._eadUser = new AttributeEngine<Attributes>(Attributes.eadUser, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._eadPassword = new AttributeEngine<Attributes>(Attributes.eadPassword, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._eadDownloadDirectory = new AttributeEngine<Attributes>(Attributes.eadDownloadDirectory, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._aixmFileExtension = new AttributeEngine<Attributes>(Attributes.aixmFileExtension, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Each boolean attribute gets its own BooleanTypeEngine.
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._validateAixmFiles = new AttributeEngine<Attributes>(Attributes.validateAixmFiles, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._processRestOfWorld = new AttributeEngine<Attributes>(Attributes.processRestOfWorld, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._findTouchedCacdObjects = new AttributeEngine<Attributes>(Attributes.findTouchedCacdObjects, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._findTouchedEadObjects = new AttributeEngine<Attributes>(Attributes.findTouchedEadObjects, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Both threshold attributes wrap the CoordinatesDeltaThresholds engine singleton, so
            // nested objects are handled by that class's engine.
            defaultEngine = new ClassTypeEngine(CoordinatesDeltaThresholds.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._aerodromeThresholds = new AttributeEngine<Attributes>(Attributes.aerodromeThresholds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(CoordinatesDeltaThresholds.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._pointThresholds = new AttributeEngine<Attributes>(Attributes.pointThresholds, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // NAS codes are list elements checked through NasCodeEngine wrapped in a
            // TypedefTypeEngine, unlike areaList, whose elements are plain strings.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(NasCodeEngine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._nasCodeList = new AttributeEngine<Attributes>(Attributes.nasCodeList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._areaList = new AttributeEngine<Attributes>(Attributes.areaList, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Airspace types are listed through the CodeAirspaceType enum engine.
            defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(CodeAirspaceType.Engine.instance));
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._supportedAirspaceTypes = new AttributeEngine<Attributes>(Attributes.supportedAirspaceTypes, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The three spatial buffers use ShortTypeEngine, matching their short fields and
            // accessors.
            defaultEngine = new ShortTypeEngine((Short) null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._cacdAerodromeSpatialBuffer = new AttributeEngine<Attributes>(Attributes.cacdAerodromeSpatialBuffer, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ShortTypeEngine((Short) null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._cacdPointSpatialBuffer = new AttributeEngine<Attributes>(Attributes.cacdPointSpatialBuffer, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ShortTypeEngine((Short) null, null, false, false);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();
           
            this._cacdRouteSpatialBuffer = new AttributeEngine<Attributes>(Attributes.cacdRouteSpatialBuffer, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public CastarConfiguration create() {
            // Returns an empty instance with all primitives flagged unset and all references null.
            return new CastarConfiguration();
        }
    }
}
