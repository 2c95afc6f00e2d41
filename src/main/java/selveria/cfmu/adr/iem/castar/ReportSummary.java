/*
 * Holds a record of a report id, a run, a nasCode value, a status and five integer counts, along
 * with the operations the model framework runs on it: equality, validation, copying and delta
 * computation. The long id and the int counts each pair a value with a null flag, so an unset
 * value can be told apart from zero. The run, nasCode and status are plain references. The nested
 * Engine builds one AttributeEngine per attribute, and every equality, validation, copy and delta
 * method hands each attribute to those engines through Engine.instance. Validation and delta both
 * record visited objects in their context, so shared or cyclic references are not walked twice.
 */
package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.airspace.iem.NasCodeEngine;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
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
import java.util.Set;

/**
 * Implements ModelClass by keeping each attribute in a private field with its own accessors. Type
 * checks in delta compare TYPE_ID strings, not Java classes.
 */
public final class ReportSummary implements ModelClass
{

    private static final long serialVersionUID = 1;

    /**
     * This id is compared by delta before any attribute is examined. It labels the assembled
     * validation error in ClassTypeEngine.add, and it is the key deltaAttributes uses to look up a
     * ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "adr_castar_ReportSummary";

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object is its own delta id, and no attribute is read to produce it.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Raw report id. It has meaning only while _reportIdNull is false, because the flag, not a
     * sentinel number, marks an unset id.
     */
    private long _reportId;
    /**
     * Starts true, so on a fresh object getReportId throws until setReportId is called.
     */
    private boolean _reportIdNull = true;

    /**
     * Storing any value, 0 included, clears the flag, so zero is a defined id and distinct from
     * unset.
     */
    public void setReportId(long reportId)
    {
        _reportId = reportId;
        _reportIdNull = false;
    }

    /**
     * While the id is unset, this throws UndefinedPrimitiveFieldException naming the reportId
     * attribute instead of returning the leftover or default number in _reportId. Callers that may
     * meet unset ids should check isReportIdNull first.
     */
    public long getReportId()
    {
        if (_reportIdNull)
        {
            throw new UndefinedPrimitiveFieldException(Attributes.reportId
                .name());
        }

        return _reportId;
    }

    /**
     * Only raises the flag and leaves the old number in _reportId. The getter and deltaAttributes
     * ignore that number while the flag is set, but deepCopy copies it along with the flag.
     */
    public void setReportIdNull()
    {
        _reportIdNull = true;
    }

    /**
     * Lets callers test presence without provoking the exception from getReportId.
     */
    public boolean isReportIdNull()
    {
        return _reportIdNull;
    }

    /**
     * Reference attribute with no separate flag: null itself means absent, and getRun returns null
     * rather than throwing.
     */
    private Run _run;

    /**
     * Passing null is the only way to clear run, since it has no setRunNull counterpart.
     */
    public void setRun(Run run)
    {
        _run = run;
    }

    public Run getRun()
    {
        return _run;
    }

    /**
     * Stored as a plain String. Any constraint from the NasCodeEngine typedef attached in
     * Engine.initialise is applied only when validate runs, never by this setter.
     */
    private String _nasCode;

    public void setNasCode(String nasCode)
    {
        _nasCode = nasCode;
    }

    public String getNasCode()
    {
        return _nasCode;
    }

    /**
     * Equality, validation, copying and deltas for this field are delegated to the ClassTypeEngine
     * built over RunProcessingStatus.Engine.instance.
     */
    private RunProcessingStatus _status;

    public void setStatus(RunProcessingStatus status)
    {
        _status = status;
    }

    public RunProcessingStatus getStatus()
    {
        return _status;
    }

    /**
     * Same value-plus-flag pattern as the report id, but with int. A count of 0 is a set value,
     * not an absent one.
     */
    private int _eadMissingCount;
    private boolean _eadMissingCountNull = true;

    public void setEadMissingCount(int eadMissingCount)
    {
        _eadMissingCount = eadMissingCount;
        _eadMissingCountNull = false;
    }

    /**
     * While unset, this throws with the eadMissingCount attribute name; a set count of 0 returns
     * normally.
     */
    public int getEadMissingCount()
    {
        if (_eadMissingCountNull)
        {
            throw new UndefinedPrimitiveFieldException(Attributes.eadMissingCount
                .name());
        }

        return _eadMissingCount;
    }

    /**
     * Leaves _eadMissingCount as it was. The next setEadMissingCount overwrites it and clears the
     * flag again.
     */
    public void setEadMissingCountNull()
    {
        _eadMissingCountNull = true;
    }

    public boolean isEadMissingCountNull()
    {
        return _eadMissingCountNull;
    }

    /**
     * Value-plus-flag pair that stays unset until setCacdMissingCount runs.
     * setCacdMissingCountNull returns it to unset without touching the number.
     */
    private int _cacdMissingCount;
    private boolean _cacdMissingCountNull = true;

    public void setCacdMissingCount(int cacdMissingCount)
    {
        _cacdMissingCount = cacdMissingCount;
        _cacdMissingCountNull = false;
    }

    /**
     * Example: after setCacdMissingCount(3) this returns 3; after setCacdMissingCountNull it
     * throws, although the field still holds 3.
     */
    public int getCacdMissingCount()
    {
        if (_cacdMissingCountNull)
        {
            throw new UndefinedPrimitiveFieldException(Attributes.cacdMissingCount
                .name());
        }

        return _cacdMissingCount;
    }

    public void setCacdMissingCountNull()
    {
        _cacdMissingCountNull = true;
    }

    public boolean isCacdMissingCountNull()
    {
        return _cacdMissingCountNull;
    }

    /**
     * The flag starts true, so a new summary has no difference count at all rather than a count of
     * zero.
     */
    private int _differenceCount;
    private boolean _differenceCountNull = true;

    public void setDifferenceCount(int differenceCount)
    {
        _differenceCount = differenceCount;
        _differenceCountNull = false;
    }

    /**
     * The message text comes from Attributes.differenceCount.name(), so renaming that enum
     * constant changes what the exception reports.
     */
    public int getDifferenceCount()
    {
        if (_differenceCountNull)
        {
            throw new UndefinedPrimitiveFieldException(Attributes.differenceCount
                .name());
        }

        return _differenceCount;
    }

    public void setDifferenceCountNull()
    {
        _differenceCountNull = true;
    }

    public boolean isDifferenceCountNull()
    {
        return _differenceCountNull;
    }

    /**
     * Its AttributeEngine gets true as the second constructor argument, where every other
     * attribute passes false. Whatever AttributeEngine does with that argument therefore applies
     * to this count alone.
     */
    private int _filteredDifferenceCount;
    private boolean _filteredDifferenceCountNull = true;

    public void setFilteredDifferenceCount(int filteredDifferenceCount)
    {
        _filteredDifferenceCount = filteredDifferenceCount;
        _filteredDifferenceCountNull = false;
    }

    public int getFilteredDifferenceCount()
    {
        if (_filteredDifferenceCountNull)
        {
            throw new UndefinedPrimitiveFieldException(Attributes.filteredDifferenceCount
                .name());
        }

        return _filteredDifferenceCount;
    }

    public void setFilteredDifferenceCountNull()
    {
        _filteredDifferenceCountNull = true;
    }

    public boolean isFilteredDifferenceCountNull()
    {
        return _filteredDifferenceCountNull;
    }

    /**
     * Last attribute in declaration order, so it is also the last one compared, validated, copied
     * and diffed.
     */
    private int _equalCount;
    private boolean _equalCountNull = true;

    public void setEqualCount(int equalCount)
    {
        _equalCount = equalCount;
        _equalCountNull = false;
    }

    public int getEqualCount()
    {
        if (_equalCountNull)
        {
            throw new UndefinedPrimitiveFieldException(Attributes.equalCount
                .name());
        }

        return _equalCount;
    }

    public void setEqualCountNull()
    {
        _equalCountNull = true;
    }

    public boolean isEqualCountNull()
    {
        return _equalCountNull;
    }

    /**
     * One constant per attribute. The constants tag the AttributeEngines built in
     * Engine.initialise, serve as the keys deltaAttributes asks the ClassDeltaPolicy about, and
     * supply the names used in getter exceptions.
     */
    public static enum Attributes implements Versioned
    {
        reportId, run, nasCode, status, eadMissingCount, cacdMissingCount, 
        differenceCount, filteredDifferenceCount, equalCount;

        /**
         * Returns true for any version, so no attribute is marked unsupported by version here.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    };

    /**
     * Holds the per-attribute engines that every instance method reaches through the singleton
     * instance; a ReportSummary never builds engines of its own.
     */
    public static final class Engine
        extends ClassEngine
    {
        /**
         * Forwards the class and its abstract and final flags to ClassEngine, turning the wildcard
         * Class into the raw type. The instance field passes false and true, matching the
         * concrete, final ReportSummary.
         */
        protected Engine(final Class<?> type,
                         final boolean isAbstract,
                         final boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass setup, then builds one AttributeEngine per attribute in declaration
         * order. Each engine is made from a default TypeEngine and two empty per-context maps, so
         * nothing here registers a context-specific engine or presence rule for any attribute.
         */
        @SuppressWarnings({ 
            "SuspiciousMethodCalls",
             "serial" 
        })
        protected void initialise()
        {
            super.initialise();

            // The same set instance is handed to all nine AttributeEngines, and this method never
            // adds to it.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // Attribute reportId
            {
                // Only this attribute uses a LongTypeEngine, matching the long field; the five
                // counts use IntTypeEngine.
                final TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);
                // Both maps stay empty, so no context-specific engine or presence entry is
                // registered for reportId.
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                // Assigns the Engine field of the same name. The false second argument is shared
                // by every attribute except filteredDifferenceCount.
                _reportId = new AttributeEngine(
                    Attributes.reportId, 
                    false, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
            
            // Attribute run
            {
                // Wraps Run's own engine singleton, so equality, validation, copying and deltas of
                // run are carried out by Run's engine.
                final TypeEngine defaultEngine = new ClassTypeEngine(
                   selveria.cfmu.adr.iem.castar.Run.Engine.instance
                   );
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _run = new AttributeEngine(
                    Attributes.run, 
                    false, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
            
            // Attribute nasCode
            {
                // nasCode is handled as a typedef through NasCodeEngine.instance rather than by a
                // bare string engine.
                final TypeEngine defaultEngine = new TypedefTypeEngine(
                   selveria.cfmu.airspace.iem.NasCodeEngine.instance
                   );
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _nasCode = new AttributeEngine(
                    Attributes.nasCode, 
                    false, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
            
            // Attribute status
            {
                // Like run, status is handled through another class's engine singleton.
                final TypeEngine defaultEngine = new ClassTypeEngine(
                   selveria.cfmu.adr.iem.castar.RunProcessingStatus.Engine.instance
                   );
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                _status = new AttributeEngine(
                    Attributes.status, 
                    false, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
            
            // Attribute eadMissingCount
            {
                // Int engine with 0 as its first argument where the reportId engine has null. All
                // five counts are built with this same configuration.
                final TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _eadMissingCount = new AttributeEngine(
                    Attributes.eadMissingCount, 
                    false, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
            
            // Attribute cacdMissingCount
            {
                final TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _cacdMissingCount = new AttributeEngine(
                    Attributes.cacdMissingCount, 
                    false, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
            
            // Attribute differenceCount
            {
                final TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _differenceCount = new AttributeEngine(
                    Attributes.differenceCount, 
                    false, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
            
            // Attribute filteredDifferenceCount
            {
                final TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                // The true here is the only departure from the constructor arguments shared by the
                // other eight attributes.
                _filteredDifferenceCount = new AttributeEngine(
                    Attributes.filteredDifferenceCount, 
                    true, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
            
            // Attribute equalCount
            {
                final TypeEngine defaultEngine = new IntTypeEngine(0, null, false, false);
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                
                
                _equalCount = new AttributeEngine(
                    Attributes.equalCount, 
                    false, 
                    defaultEngine, 
                    contextualEngines, 
                    contextualOptionality, affectingContexts);
                
            }
        }

        /**
         * Returns a new summary in its initial state: every null flag set and every reference
         * null.
         */
        public ReportSummary create()
        {
            return new ReportSummary();
        }

        /**
         * Built when Engine is initialised as a class, with isAbstract false and isFinal true.
         * Every instance method of ReportSummary reads its attribute engines through this field.
         */
        public static final Engine instance = new Engine(ReportSummary.class, 
            false,
            true);

        /**
         * These public fields are assigned in initialise and have no initialisers of their own.
         * Java field initialisation therefore never overwrites what initialise stores, even when
         * the call comes from ClassEngine's constructor. Until initialise has run they are null,
         * and the instance methods that dereference them would throw NullPointerException.
         */
        public AttributeEngine<Attributes> _reportId;
        public AttributeEngine<Attributes> _run;
        public AttributeEngine<Attributes> _nasCode;
        public AttributeEngine<Attributes> _status;
        public AttributeEngine<Attributes> _eadMissingCount;
        public AttributeEngine<Attributes> _cacdMissingCount;
        public AttributeEngine<Attributes> _differenceCount;
        public AttributeEngine<Attributes> _filteredDifferenceCount;
        public AttributeEngine<Attributes> _equalCount;
    }

    /**
     * Returns true for any version, so validateClass never records an unsupported-version error
     * for this class.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Every instance hashes to 0, so any two objects that equals accepts share a hash code
     * whatever their attributes.
     */
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared, each time with a new IEM EqualsContext. Null
     * and every other type give false.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, 
                new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /**
     * Returns true at once for the same reference. Otherwise the argument must be a ReportSummary
     * and every attribute engine must report equality, and the && chain stops at the first
     * attribute that differs, in declaration order.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals && o instanceof ReportSummary)
        {
            final ReportSummary that = (ReportSummary)o;
            // The id and count attributes pass both value and null flag, so the engine sees
            // whether each side is set, not just the stored number.
            equals = Engine.instance._reportId.deepEquals(_reportId,
                    _reportIdNull,
                    that._reportId,
                    that._reportIdNull,
                    context) &&
            Engine.instance._run.deepEquals(_run,
                that._run,
                context) &&
            Engine.instance._nasCode.deepEquals(_nasCode,
                that._nasCode,
                context) &&
            Engine.instance._status.deepEquals(_status,
                that._status,
                context) &&
            Engine.instance._eadMissingCount.deepEquals(_eadMissingCount,
                _eadMissingCountNull,
                that._eadMissingCount,
                that._eadMissingCountNull,
                context) &&
            Engine.instance._cacdMissingCount.deepEquals(_cacdMissingCount,
                _cacdMissingCountNull,
                that._cacdMissingCount,
                that._cacdMissingCountNull,
                context) &&
            Engine.instance._differenceCount.deepEquals(_differenceCount,
                _differenceCountNull,
                that._differenceCount,
                that._differenceCountNull,
                context) &&
            Engine.instance._filteredDifferenceCount.deepEquals(_filteredDifferenceCount,
                _filteredDifferenceCountNull,
                that._filteredDifferenceCount,
                that._filteredDifferenceCountNull,
                context) &&
            Engine.instance._equalCount.deepEquals(_equalCount,
                _equalCountNull,
                that._equalCount,
                that._equalCountNull,
                context);
        }

        return equals;
    }

    /**
     * Version built from the components 24, 0, 0. The validate overloads without a version
     * argument check against it.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    /**
     * Validate this object against the current version.
     * 
     * @param role The validation role.
     * @return Validation errors
     */
    public final ClassTypeValidationError validate(String role)
    {
        // Goes through the role-and-version overload, which builds the default IEM context.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this object against a target version.
     * 
     * @param role The validation role.
     * @param version The version.
     * @return Validation errors
     */
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version)
    {
        // Wraps the role in a new ValidateContext with the IEM model type and
        // ValidationContext.DEFAULT, so each such call builds its own context.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role), version);
    }

    /**
     * Validate this object against the current version.
     * 
     * @param context A validation context.
     * @return Validation errors
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Keeps the caller's context, so visited state from earlier validations with it still
        // applies.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Validate this object against a target version.
     * 
     * @param context A validation context.
     * @param version The version.
     * @return Validation errors
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        // Whether cached or freshly computed, the error returned is whatever validateClass
        // produced for this object in this context.
        ClassTypeValidationError error = null;

        // An object already seen by this context returns its stored details instead of being
        // validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a reference chain that leads back here
            // during validation takes the branch above instead of recursing. At that moment the
            // details it reads are whatever the context holds before setVisitedDetails below.
            context.setVisited(this);

            error = validateClass(context, version);

            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validate this class against a target version.
     * 
     * @param context A validation context.
     * @param version The version.
     * @return Validation errors
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Since isSupportedBy returns true for any version, error stays null in this class and
        // only attribute errors reach the result.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);

        // This class has no element-level or named error groups, so both are passed as null.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add combines the version error, the attribute errors and the two null
        // groups under TYPE_ID into the returned error.
        return ClassTypeEngine.add(TYPE_ID,
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Validate the attributes of this class against the supplied context.
     * 
     * @param context A validation context.
     * @param version The version.
     * @return List of attribute {@link ValidationError validation errors}
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // Starts null. Each AttributeEngine.add call takes the list so far plus one attribute's
        // result and returns the list to carry on with, so the reassignment on every line must be
        // kept.
        List<AttributeValidationError> errors = null;

        // The id and counts pass their null flag so presence of a primitive reaches the engine.
        // run, nasCode and status pass only the reference, where null stands for absent.
        errors = AttributeEngine.add(errors,
            Engine.instance._reportId.validate(_reportId, _reportIdNull, context, version)
        );
        errors = AttributeEngine.add(errors,
            Engine.instance._run.validate(_run, context, version)
        );
        errors = AttributeEngine.add(errors,
            Engine.instance._nasCode.validate(_nasCode, context, version)
        );
        errors = AttributeEngine.add(errors,
            Engine.instance._status.validate(_status, context, version)
        );
        errors = AttributeEngine.add(errors,
            Engine.instance._eadMissingCount.validate(_eadMissingCount, _eadMissingCountNull, context, version)
        );
        errors = AttributeEngine.add(errors,
            Engine.instance._cacdMissingCount.validate(_cacdMissingCount, _cacdMissingCountNull, context, version)
        );
        errors = AttributeEngine.add(errors,
            Engine.instance._differenceCount.validate(_differenceCount, _differenceCountNull, context, version)
        );
        errors = AttributeEngine.add(errors,
            Engine.instance._filteredDifferenceCount.validate(_filteredDifferenceCount, _filteredDifferenceCountNull, context, version)
        );
        errors = AttributeEngine.add(errors,
            Engine.instance._equalCount.validate(_equalCount, _equalCountNull, context, version)
        );

        return errors;
    }

    /**
     * Convenience overload that uses a new IEM DeltaContext, so no visited pairs carry over from
     * earlier comparisons.
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o,
            new DeltaContext(
                ExchangeModelType.IEM));
    }

    /**
     * Starts a new IEM CopyContext and returns the new ReportSummary built by deepCopy.
     */
    public ReportSummary copy()
    {
        return deepCopy(new CopyContext(
            ExchangeModelType.IEM));
    }

    /**
     * Always creates a new instance and fills it through deepCopyAttributes. The same context is
     * handed to the engine copies of run, nasCode and status.
     */
    public ReportSummary deepCopy(CopyContext context)
    {
        final ReportSummary copy = new ReportSummary();

        // Kept as a separate protected step that writes into a supplied ReportSummary rather than
        // creating one.
        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(ReportSummary copy,
                                      CopyContext context)
    {
        // Primitives are copied together with their null flags, so an unset attribute stays unset
        // in the copy even though its leftover number is carried across.
        copy._reportId = _reportId;
        copy._reportIdNull = _reportIdNull;
        // The cast expects the run engine to return a Run; any other type would fail here with
        // ClassCastException.
        copy._run = (selveria.cfmu.adr.iem.castar.Run)
            Engine.instance._run.deepCopy(_run,
                context);
        copy._nasCode = (java.lang.String)
            Engine.instance._nasCode.deepCopy(_nasCode,
                context);
        copy._status = (selveria.cfmu.adr.iem.castar.RunProcessingStatus)
            Engine.instance._status.deepCopy(_status,
                context);
        // The counts are plain assignments with no engine call, unlike the three reference
        // attributes above.
        copy._eadMissingCount = _eadMissingCount;
        copy._eadMissingCountNull = _eadMissingCountNull;
        copy._cacdMissingCount = _cacdMissingCount;
        copy._cacdMissingCountNull = _cacdMissingCountNull;
        copy._differenceCount = _differenceCount;
        copy._differenceCountNull = _differenceCountNull;
        copy._filteredDifferenceCount = _filteredDifferenceCount;
        copy._filteredDifferenceCountNull = _filteredDifferenceCountNull;
        copy._equalCount = _equalCount;
        copy._equalCountNull = _equalCountNull;
    }

    /**
     * Returns the delta that a call made earlier with this context recorded for the same pair.
     * Otherwise it returns a ClassTypeDelta describing a null other side, a type id mismatch or
     * the attribute differences, or null when deltaAttributes returns null.
     */
    @SuppressWarnings({ 
        "serial" , 
        "ProtectedMemberInFinalClass" 
    })
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this object and o is the key under which this comparison is recorded in the
        // context.
        final IdentityPair<ModelObject> identityPair = 
            new IdentityPair<ModelObject>(this, o);

        // A pair already visited in this context is answered from the stored details without
        // comparing again.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // Marking the pair visited first means a cycle that returns to the same pair during
            // the comparison below hits the branch above.
            if (o == null)
            {
                // Example: comparing a summary with null gives a null delta with left FALSE and
                // right TRUE, meaning only the right side is null.
                delta = new ClassTypeDelta();

                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();

                final StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only after the type ids have matched.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ReportSummary)o, context);

                // A null list from deltaAttributes leaves delta null, so no ClassTypeDelta is
                // built.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    // The array is sized exactly to the list, so toArray fills this array in place
                    // rather than allocating another.
                    final AttributeDelta[] attributeDeltas = 
                        new AttributeDelta[attributeDeltaList.size()];

                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored. A pair whose comparison produced nothing is still
            // marked visited, so a repeat lookup reads whatever the context holds for it.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ReportSummary that, 
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // The policy is looked up by TYPE_ID. Without one, every attribute is compared with its
        // engine's default algorithm. With one, only the attributes it contains are compared, each
        // with the algorithm it names.
        final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            // An unset primitive becomes null, and a set one is boxed to Long by the conditional
            // expression, so the engine receives a nullable object.
            deltas = AttributeEngine.add(deltas,
                Engine.instance._reportId.delta(_reportIdNull ? null : _reportId, 
                    that._reportIdNull ? null : that._reportId,
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._run.delta(_run, 
                    that._run,
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._nasCode.delta(_nasCode, 
                    that._nasCode,
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._status.delta(_status, 
                    that._status,
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._eadMissingCount.delta(_eadMissingCountNull ? null : _eadMissingCount, 
                    that._eadMissingCountNull ? null : that._eadMissingCount,
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._cacdMissingCount.delta(_cacdMissingCountNull ? null : _cacdMissingCount, 
                    that._cacdMissingCountNull ? null : that._cacdMissingCount,
                    context));
            // Example: this differenceCount set to 5 and that one unset gives delta(5, null,
            // context), with the 5 boxed to Integer.
            deltas = AttributeEngine.add(deltas,
                Engine.instance._differenceCount.delta(_differenceCountNull ? null : _differenceCount, 
                    that._differenceCountNull ? null : that._differenceCount,
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._filteredDifferenceCount.delta(_filteredDifferenceCountNull ? null : _filteredDifferenceCount, 
                    that._filteredDifferenceCountNull ? null : that._filteredDifferenceCount,
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._equalCount.delta(_equalCountNull ? null : _equalCount, 
                    that._equalCountNull ? null : that._equalCount,
                    context));
        }
        else
        {
            // Attributes the policy does not contain are skipped entirely, so they cannot appear
            // in the result even if they differ.
            if (classPolicy.containsAttribute(Attributes.reportId))
            {
                // The algorithm comes from the policy for this attribute and is passed to the
                // four-argument delta overload.
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.reportId);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._reportId.delta(_reportIdNull ? null : _reportId, 
                        that._reportIdNull ? null : that._reportId,
                        algorithm, 
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.run))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.run);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._run.delta(_run, 
                        that._run,
                        algorithm, 
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.nasCode))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCode);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._nasCode.delta(_nasCode, 
                        that._nasCode,
                        algorithm, 
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.status))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.status);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._status.delta(_status, 
                        that._status,
                        algorithm, 
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.eadMissingCount))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eadMissingCount);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._eadMissingCount.delta(_eadMissingCountNull ? null : _eadMissingCount, 
                        that._eadMissingCountNull ? null : that._eadMissingCount,
                        algorithm, 
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.cacdMissingCount))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.cacdMissingCount);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._cacdMissingCount.delta(_cacdMissingCountNull ? null : _cacdMissingCount, 
                        that._cacdMissingCountNull ? null : that._cacdMissingCount,
                        algorithm, 
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.differenceCount))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.differenceCount);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._differenceCount.delta(_differenceCountNull ? null : _differenceCount, 
                        that._differenceCountNull ? null : that._differenceCount,
                        algorithm, 
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.filteredDifferenceCount))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filteredDifferenceCount);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._filteredDifferenceCount.delta(_filteredDifferenceCountNull ? null : _filteredDifferenceCount, 
                        that._filteredDifferenceCountNull ? null : that._filteredDifferenceCount,
                        algorithm, 
                        context));
            }
            // The same containment check applies to the last attribute; leaving it out of the
            // policy drops equalCount from the comparison.
            if (classPolicy.containsAttribute(Attributes.equalCount))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.equalCount);

                deltas = AttributeEngine.add(deltas,
                    Engine.instance._equalCount.delta(_equalCountNull ? null : _equalCount, 
                        that._equalCountNull ? null : that._equalCount,
                        algorithm, 
                        context));
            }
        }

        // Null unless some AttributeEngine.add call produced a list; delta treats a null result by
        // building no ClassTypeDelta.
        return deltas;
    }
}
