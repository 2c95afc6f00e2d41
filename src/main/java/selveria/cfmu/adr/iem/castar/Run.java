package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.airspace.iem.EnvObjectType;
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateEngine;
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

/** Class Run. */
@SuppressWarnings("serial")
public final class Run
        implements ModelClass {
    /**
     * Kept fixed so serialized Runs stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    // <editor-fold desc= "Type identifier">
    /** Type identifier of this class (as define in meta-model) */
    public static final String TYPE_ID = "adr_castar_Run";

    /**
     * Gets the type id
     *
     * @return Returns the type identifier of this class, as defined in meta-model.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself is the delta identity, so two Runs with equal fields are still different
     * delta keys.
     */
    public Object deltaId() {
        // By default, returns the model object itself
        return this;
    }

    /**
     * invokerClass is ignored; every caller gets TYPE_ID.
     */
    @SuppressWarnings("squid:S1172")
    public String typeId(Class<?> invokerClass) {
        // By default, returns the actual typeId only.
        return typeId();
    }
    // </editor-fold>

    // <editor-fold desc= "Attributes">

    public enum Attributes implements Versioned {

        id,
        date,
        dailyCounter,
        airac,
        objectType;

        /**
         * Every attribute is reported as supported in every NM version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /** The (unique) run identifier. */
    private long _id;
    private boolean _idNull = true;

    /** The day of the run start. */
    private long _date;
    private boolean _dateNull = true;

    /** The run Associated Daily Run Counter on UTC calendar day for ENV objects creation. */
    private short _dailyCounter;
    private boolean _dailyCounterNull = true;

    /** The AIRAC the Run is valid in. */
    private int _airac;
    private boolean _airacNull = true;

    /** The type of environnement object of run content(AST, ACL, FZE). */
    private EnvObjectType _objectType;
    // </editor-fold>

    // <editor-fold desc= "Getters / Setters">
    /**
     * Accessor setter.
     *
     * @param id
     *            (unique) identifier.
     */
    public void setId(long id) {
        _id = id;
        // Setting any value, 0 included, marks the attribute as present.
        _idNull = false;
    }

    /**
     * Accessor getter.
     *
     * @return Returns the value of attribute (unique) identifier.
     */
    public long getId() {
        // Unset primitives throw instead of returning the default 0; check isIdNull first.
        if (_idNull) {
            throw new UndefinedPrimitiveFieldException("id");
        }

        return _id;
    }

    /** Sets the attribute (unique) identifier to null. */
    public void setIdNull() {
        // Only the flag is cleared; the old value stays in _id but is never returned or compared.
        _idNull = true;
    }

    /**
     * Tests if the attribute (unique) identifier is null.
     *
     * @return Returns true if the value of attribute (unique) identifier is null, false otherwise.
     */
    public boolean isIdNull() {
        return _idNull;
    }

    /**
     * Accessor setter.
     *
     * @param date
     *            the date of the run version the ENV object is taken from.
     */
    public void setDate(long date) {
        _date = date;
        _dateNull = false;
    }

    /**
     * Accessor getter.
     *
     * @return Returns the value of attribute the date of the run version the ENV object is taken from.
     */
    public long getDate() {
        if (_dateNull) {
            throw new UndefinedPrimitiveFieldException("date");
        }

        return _date;
    }

    /** Sets the attribute the date of the run version the ENV object is taken from to null. */
    public void setDateNull() {
        _dateNull = true;
    }

    /**
     * Tests if the attribute the date of the run version the ENV object is taken from is null.
     *
     * @return Returns true if the value of attribute the date of the run version the ENV object is taken from is null, false
     *         otherwise.
     */
    public boolean isDateNull() {
        return _dateNull;
    }

    /**
     * Accessor setter.
     *
     * @param dailyCounter
     *            the associated sequence number on UTC calendar day.
     */
    public void setDailyCounter(short dailyCounter) {
        _dailyCounter = dailyCounter;
        _dailyCounterNull = false;
    }

    /**
     * Accessor getter.
     *
     * @return Returns the value of attribute the associated sequence number on UTC calendar day.
     */
    public short getDailyCounter() {
        if (_dailyCounterNull) {
            throw new UndefinedPrimitiveFieldException("dailyCounter");
        }

        return _dailyCounter;
    }

    /** Sets the attribute the associated sequence number on UTC calendar day to null. */
    public void setDailyCounterNull() {
        _dailyCounterNull = true;
    }

    /**
     * Tests if the attribute the associated sequence number on UTC calendar day is null.
     *
     * @return Returns true if the value of attribute the associated sequence number on UTC calendar day is null, false otherwise.
     */
    public boolean isDailyCounterNull() {
        return _dailyCounterNull;
    }

    /**
     * Accessor setter.
     *
     * @param airac
     *            AIRAC value..
     */
    public void setAirac(int airac) {
        _airac = airac;
        _airacNull = false;
    }

    /**
     * Accessor getter.
     *
     * @return Returns the value of attribute AIRAC value..
     */
    public int getAirac() {
        if (_airacNull) {
            throw new UndefinedPrimitiveFieldException("airac");
        }

        return _airac;
    }

    /** Sets the attribute AIRAC value.. to null. */
    public void setAiracNull() {
        _airacNull = true;
    }

    /**
     * Tests if the attribute AIRAC value. is null.
     *
     * @return Returns true if the value of attribute AIRAC value. is null, false otherwise.
     */
    public boolean isAiracNull() {
        return _airacNull;
    }

    /**
     * Accessor setter.
     *
     * @param objectType
     *            type of Environnement object (FZE, ACL,AST).
     */
    public void setObjectType(EnvObjectType objectType) {
        _objectType = objectType;
    }

    /**
     * Accessor getter.
     *
     * @return Returns the value of attribute type of Environnement object (FZE, ACL,AST).
     */
    public EnvObjectType getObjectType() {
        return _objectType;
    }
    // </editor-fold>

    // <editor-fold desc= "Hashcode / Equals / Clone">
    public int hashCode() {
        // Always 0, so equal Runs share a hash even though equality is deep and the fields are
        // mutable. Every Run falls into the same hash bucket.
        int code = 0;

        return code;
    }

    /** Implementation of equals that uses deepEquals default method. */
    public final boolean equals(Object object) {
        // Any ComplexModelObject reaches deepEquals with a fresh IEM context, but only the same
        // instance or another Run can compare equal.
        if (object instanceof ComplexModelObject) {
            EqualsContext context = new EqualsContext(ExchangeModelType.IEM);

            return this.deepEquals((ComplexModelObject) object, context);
        }

        return false;
    }
    // </editor-fold>

    // <editor-fold desc= "Validation">
    /** IEM version for which the class is valid. */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /**
     * Validates against CURRENT_VERSION (24.0.0) when the caller gives no version.
     */
    public final ClassTypeValidationError validate(String validationRule) {
        return validate(validationRule, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String validationRule, NMVersion nmVersion) {
        ValidateContext validateContext = new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, validationRule);

        return validate(validateContext, nmVersion);
    }

    public ClassTypeValidationError validate(ValidateContext validateContext) {
        return validate(validateContext, CURRENT_VERSION);
    }
    // </editor-fold>

    // <editor-fold desc= "Delta definition">
    public final ClassTypeDelta delta(ModelObject right) {
        // Each call uses a fresh IEM DeltaContext, so visited pairs from earlier calls are not
        // reused.
        DeltaContext context = new DeltaContext(ExchangeModelType.IEM);

        return delta(right, context);
    }

    // </editor-fold>

    // <editor-fold desc= "Copy definition">
    @SuppressWarnings("unchecked")
    public Run copy() {
        // Each call uses a fresh IEM CopyContext, so nothing carries over between copies.
        CopyContext context = new CopyContext(ExchangeModelType.IEM);

        return deepCopy(context);
    }

    // </editor-fold>

    // <editor-fold desc= "Equals definition">
    public boolean deepEquals(ComplexModelObject object, EqualsContext context) {
        // Identity short-cut: an object always equals itself, even with unset fields.
        boolean equals = this == object;

        if (!equals && (object instanceof Run)) {
            Run other = (Run) object;

            // The checks stop at the first attribute that differs; a null flag takes part in the
            // comparison, so unset and set never match.
            equals = Engine.instance._id.deepEquals(_id,_idNull, other._id,other._idNull, context)
                    && Engine.instance._date.deepEquals(_date,_dateNull, other._date,other._dateNull, context)
                    && Engine.instance._dailyCounter.deepEquals(_dailyCounter,_dailyCounterNull, other._dailyCounter,other._dailyCounterNull, context)
                    && Engine.instance._airac.deepEquals(_airac,_airacNull, other._airac,other._airacNull, context)
                    && Engine.instance._objectType.deepEquals(_objectType, other._objectType, context);
        }

        return equals;
    }
    // </editor-fold>

    // <editor-fold desc= "Validation definition">
    /** Implementation of validate that uses detect cycle. */
    
    public ClassTypeValidationError validate(ValidateContext validateContext, NMVersion nmVersion) {
        
        ClassTypeValidationError out = null;

        // Cycle guard: an object already seen in this context returns its recorded result instead
        // of being validated again, so object graphs with cycles terminate.
        if(validateContext.wasVisited(this)) {
            out = (ClassTypeValidationError)validateContext.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so a path that leads back to this object
            // during validation stops at the guard instead of recursing.
            validateContext.setVisited(this);
            out = validateClass(validateContext, nmVersion);
            // The stored result may be null when nothing failed; later visits then return null
            // too.
            validateContext.setVisitedDetails(this, out);
        }
        return out;
    }

    /** Implementation of validateClass that uses declarative approach. */
    protected ClassTypeValidationError validateClass(ValidateContext validateContext, NMVersion nmVersion) {

        ClassTypeValidationError out = null;

        // This object's isSupportedBy always returns true, so this branch is never taken here. It
        // is kept so an unsupported version is reported next to the attribute errors.
        if (!isSupportedBy(nmVersion)) {
            out = new ClassTypeValidationError();

            out.setUnsupportedVersion(nmVersion.format(3));
        }

        // Validate attributes:
        List<AttributeValidationError> outattrs = validateAttributes(validateContext, nmVersion);
        // Cross checks
        String[] outcheck = null;

        // No cross-checks or context-specific checks are defined for Run, so both stay null for
        // ClassTypeEngine.add.
        Map<String, List<ValidationError>> outcts = null;
                
        
        // Merges the version error, attribute errors and checks under this type id; the result can
        // be null when there is nothing to report.
        out = ClassTypeEngine.add(typeId(), out, outattrs, outcheck, outcts);
        
        return out;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext validateContext, NMVersion nmVersion) {
        List<AttributeValidationError> out = null;

        // Primitive attributes pass their null flag so the engine ignores the value left in a
        // field after setXxxNull. objectType has no flag; a null reference means unset.
        out = AttributeEngine.add(out, Engine.instance._id.validate(_id,_idNull, validateContext, nmVersion));

        out = AttributeEngine.add(out, Engine.instance._date.validate(_date,_dateNull, validateContext, nmVersion));

        out = AttributeEngine.add(out, Engine.instance._dailyCounter.validate(_dailyCounter,_dailyCounterNull, validateContext, nmVersion));

        out = AttributeEngine.add(out, Engine.instance._airac.validate(_airac,_airacNull, validateContext, nmVersion));

        out = AttributeEngine.add(out, Engine.instance._objectType.validate(_objectType, validateContext, nmVersion));

        return out;
    }
    // </editor-fold>

    // <editor-fold desc= "Deep Copy">
    public Run deepCopy(CopyContext context) {
        // Only new Run() is used, so a copy is always exactly a Run.
        Run copy = new Run();

        deepCopyAttributes(copy, context);

        return copy;
    }

    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(Run out, CopyContext context) {
        // Values and null flags are copied together, which keeps the unset state and any stale
        // value behind it.
        out._id = _id;
        out._idNull = _idNull;
        out._date = _date;
        out._dateNull = _dateNull;
        out._dailyCounter = _dailyCounter;
        out._dailyCounterNull = _dailyCounterNull;
        out._airac = _airac;
        out._airacNull = _airacNull;
        // objectType is copied through its engine with the caller's context rather than by plain
        // assignment.
        out._objectType = (EnvObjectType) Engine.instance._objectType.deepCopy(_objectType, context);
    }
    // </editor-fold>

    // <editor-fold desc= "Delta Calculation">

    @Override
    public ClassTypeDelta delta(ModelObject right, DeltaContext deltaContext) {

        ClassTypeDelta out = null;

        // Register this deltas in case of cycle calculation:
        IdentityPair<ModelObject> pair = new IdentityPair<>(this, right);
        // The pair is keyed by identity of (this, right), so the same two objects met again
        // through a cycle reuse the recorded delta.
        if (deltaContext.wasVisited(pair)) {
            out = (ClassTypeDelta) deltaContext.getVisitedDetails(pair);
        } else {
            deltaContext.setVisited(pair);
            // A null right side is reported only as a null-state change: left not null (FALSE),
            // right null (TRUE). No attribute deltas are computed.
            if (right == null) {
                // RIGHT object is null, object has been removed at V2
                out = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                out.setNullDelta(nullDelta);
            } else if (!typeId().equals(right.typeId())) {

                // Type change: only the type identifiers are reported
                out = new ClassTypeDelta();
                StringTypeDelta typeDelta = new StringTypeDelta();
                typeDelta.setLeft(typeId());
                typeDelta.setRight(right.typeId());
                out.setTypeIdDelta(typeDelta);
            } else {
                @SuppressWarnings("unchecked")
                List<AttributeDelta> attributeDeltas = deltaAttributes((Run) right, deltaContext);

                // A null list means no attribute differs; out then stays null and the method
                // returns null for "no change".
                if (attributeDeltas != null) {
                    out = new ClassTypeDelta();

                    out.setTypeId(typeId());
                    AttributeDelta[] attrs = new AttributeDelta[attributeDeltas.size()];
                    attributeDeltas.toArray(attrs);
                    out.setAttributeDeltas(attrs);

                }
            }
            // Registers a non-null result to cut infinite loops on cycles
            if (out != null) {
                deltaContext.setVisitedDetails(pair, out);
            }
        }
        return out;
    }

    /**
     * Delta on attributes.
     *
     * @param right right to compare, same class; not null.
     * @return Returns the attribute deltas; can be null.
     */
    protected List<AttributeDelta> deltaAttributes(Run right, DeltaContext deltaContext) {
        List<AttributeDelta> out = null;


        // With no policy for this type every attribute is compared with its default algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm the
        // policy gives.
        ClassDeltaPolicy cp = (ClassDeltaPolicy) deltaContext.getPolicy(typeId());
        
        if (cp == null) {
        
        // A flagged-null primitive is passed as null (boxed otherwise), so a set-versus-unset
        // change shows as a delta even when the stale field value is equal.
        out = AttributeEngine.add(out, Engine.instance._id.delta(_idNull?null:_id, right._idNull?null:right._id, deltaContext)) ;
        

        out = AttributeEngine.add(out, Engine.instance._date.delta(_dateNull?null:_date, right._dateNull?null:right._date, deltaContext)) ;
        

        out = AttributeEngine.add(out, Engine.instance._dailyCounter.delta(_dailyCounterNull?null:_dailyCounter, right._dailyCounterNull?null:right._dailyCounter, deltaContext)) ;
        

        out = AttributeEngine.add(out, Engine.instance._airac.delta(_airacNull?null:_airac, right._airacNull?null:right._airac, deltaContext)) ;
        

        out = AttributeEngine.add(out, Engine.instance._objectType.delta(_objectType, right._objectType, deltaContext)) ;
        
        } else {
              
              if (cp.containsAttribute(Attributes.id)) {
              
                  // The algorithm is read from the policy for this attribute only, and the value
                  // is passed to the same delta call as in the no-policy branch.
                  TypeDeltaAlgorithm deltaAlgo = cp.getTypeDeltaAlgorithm(Attributes.id);
                  out = AttributeEngine.add(out, Engine.instance._id.delta(_idNull?null:_id, right._idNull?null:right._id, deltaAlgo, deltaContext)) ;
              }
              
              if (cp.containsAttribute(Attributes.date)) {
              
                  TypeDeltaAlgorithm deltaAlgo = cp.getTypeDeltaAlgorithm(Attributes.date);
                  out = AttributeEngine.add(out, Engine.instance._date.delta(_dateNull?null:_date, right._dateNull?null:right._date, deltaAlgo, deltaContext)) ;
              }
              
              if (cp.containsAttribute(Attributes.dailyCounter)) {
              
                  TypeDeltaAlgorithm deltaAlgo = cp.getTypeDeltaAlgorithm(Attributes.dailyCounter);
                  out = AttributeEngine.add(out, Engine.instance._dailyCounter.delta(_dailyCounterNull?null:_dailyCounter, right._dailyCounterNull?null:right._dailyCounter, deltaAlgo, deltaContext)) ;
              }
              
              if (cp.containsAttribute(Attributes.airac)) {
              
                  TypeDeltaAlgorithm deltaAlgo = cp.getTypeDeltaAlgorithm(Attributes.airac);
                  out = AttributeEngine.add(out, Engine.instance._airac.delta(_airacNull?null:_airac, right._airacNull?null:right._airac, deltaAlgo, deltaContext)) ;
              }
              
              if (cp.containsAttribute(Attributes.objectType)) {
              
                  TypeDeltaAlgorithm deltaAlgo = cp.getTypeDeltaAlgorithm(Attributes.objectType);
                  out = AttributeEngine.add(out, Engine.instance._objectType.delta(_objectType, right._objectType, deltaAlgo, deltaContext)) ;
              }

        }
        return out;
    }
    // </editor-fold>

    // <editor-fold desc= "ClassEngine definition">
    /** Class Engine for Run. */
    public static final class Engine
            extends ClassEngine {
        /**
         * Single shared engine, created when Run is loaded; the flags give not abstract, final.
         * All deepEquals, validate, delta and copy calls go through its attribute engines.
         */
        public static final Engine instance = new Engine(Run.class, false, true);

        /** Metadata of attribute id. */
        public AttributeEngine<Attributes> _id;
        /** Metadata of attribute date. */
        public AttributeEngine<Attributes> _date;
        /** Metadata of attribute dailyCounter. */
        public AttributeEngine<Attributes> _dailyCounter;
        /** Metadata of attribute airac. */
        public AttributeEngine<Attributes> _airac;
        /** Metadata of attribute objectType. */
        public AttributeEngine<Attributes> _objectType;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // Shared by all attributes
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine _id_te = new LongTypeEngine(null, null, false, false);

            // The context-specific type and presence maps are left empty, so each attribute uses
            // only its base type engine.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _id_ct = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _id_presence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _id = new AttributeEngine<Attributes>(Attributes.id, false, _id_te, _id_ct, _id_presence, affectingContexts);

            
            // date is held as a long but validated and compared through the shared date typedef
            // engine, not as a plain long.
            TypeEngine _date_te = new TypedefTypeEngine(DateEngine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _date_ct = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _date_presence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _date = new AttributeEngine<Attributes>(Attributes.date, false, _date_te, _date_ct, _date_presence, affectingContexts);

            
            TypeEngine _dailyCounter_te = new ShortTypeEngine(null, null, false, false);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _dailyCounter_ct = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _dailyCounter_presence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _dailyCounter = new AttributeEngine<Attributes>(Attributes.dailyCounter, false, _dailyCounter_te, _dailyCounter_ct, _dailyCounter_presence, affectingContexts);

            
            TypeEngine _airac_te = new IntTypeEngine(null, null, false, false);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _airac_ct = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _airac_presence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _airac = new AttributeEngine<Attributes>(Attributes.airac, false, _airac_te, _airac_ct, _airac_presence, affectingContexts);

            
            // objectType is handled by the enum engine of EnvObjectType; deepCopy also goes
            // through it.
            TypeEngine _objectType_te = new EnumTypeEngine(EnvObjectType.Engine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _objectType_ct = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _objectType_presence = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _objectType = new AttributeEngine<Attributes>(Attributes.objectType, false, _objectType_te, _objectType_ct, _objectType_presence, affectingContexts);

            
        }

        /**
         * Creates a Run with every primitive attribute unset and objectType null.
         */
        public Run create() {
            return new Run();
        }
    }
    // </editor-fold>
}
