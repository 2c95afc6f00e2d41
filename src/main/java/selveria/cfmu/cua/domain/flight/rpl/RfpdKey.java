/*
 * Holds a seven-part key, made of one DaysOfTheWeek value and six strings, and gives it the model
 * framework's equality, validation, deep copy and delta operations. Each of these operations walks
 * the same seven attributes in the same fixed order. It hands each attribute to its own
 * AttributeEngine held by the shared Engine.instance singleton, so the per-attribute rules live in
 * the engines built by Engine.initialise. The public shortcuts fill in an IEM context and, for
 * validation, the current version, then call the forms that take a context. Validation and delta
 * both record each visited object or object pair in their context, so a repeated visit within one
 * context returns the stored result instead of redoing the work.
 */
package selveria.cfmu.cua.domain.flight.rpl;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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
 * Fields start null after construction and each setter stores the given reference as is, so a key
 * can be filled piece by piece and may be compared, copied or validated while partly empty.
 */
public class RfpdKey implements ModelClass   {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId and also used by deltaAttributes as the lookup key for a class delta
     * policy, so changing it detaches any policy registered under the old value.
     */
    public static final String TYPE_ID = "_flight_rpl_RfpdKey";

    public String typeId() {
        return TYPE_ID;
        }

    /**
     * The object itself serves as its delta identity, so a delta is tied to this instance rather
     * than to any field value.
     */
    public Object deltaId() {
        return this;
        }

    /**
     * The invoking class is ignored; every caller gets the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
        }

    /**
     * Unlike the six string fields, this one is compared, copied and validated through a
     * ClassTypeEngine wrapping DaysOfTheWeek's own engine.
     */
    private DaysOfTheWeek _dow;

    public void setDow(DaysOfTheWeek _dow) { this._dow = _dow; }

    public DaysOfTheWeek getDow() { return _dow; }

    private String _adep;

    public void setAdep(String _adep) { this._adep = _adep; }

    public String getAdep() { return _adep; }

    private String _ades;

    public void setAdes(String _ades) { this._ades = _ades; }

    public String getAdes() { return _ades; }

    private String _aircraftId;

    public void setAircraftId(String _aircraftId) { this._aircraftId = _aircraftId; }

    public String getAircraftId() { return _aircraftId; }

    private String _eobt;

    public void setEobt(String _eobt) { this._eobt = _eobt; }

    public String getEobt() { return _eobt; }

    private String _from;

    public void setFrom(String _from) { this._from = _from; }

    public String getFrom() { return _from; }

    private String _until;

    public void setUntil(String _until) { this._until = _until; }

    public String getUntil() { return _until; }

    /**
     * Every instance hashes to 0 whatever its fields hold. The hash therefore cannot change when a
     * setter runs while the key sits in a hash set or map, and any two keys that equals accepts
     * share a hash. The cost is that all keys land in one bucket.
     */
    public int hashCode() {
        int code = 0;
        return code;
        }

    /**
     * Final, so subclasses cannot replace this route to deepEquals; anything that is not a
     * ComplexModelObject is unequal, including null, since instanceof is false for null.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
            }
        else
            return false;
        }

    /**
     * Version used by every validate call that is not given one, built from the numbers 24, 0 and
     * 0.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
        }

    /**
     * Wraps the role in a new IEM ValidateContext with the DEFAULT validation context, so nothing
     * visited in an earlier call is remembered.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role
                ),
            version
            );
        }

     /**
      * Unlike the other shortcuts this one is not final; it keeps the caller's context, with its
      * visited records, and supplies only CURRENT_VERSION.
      */
     public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
        }

     /**
      * Builds a new IEM DeltaContext on each call, so visited pairs from an earlier comparison are
      * not reused.
      */
     public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
        }

     /**
      * Returns a new RfpdKey whose fields come from deepCopy under a new IEM CopyContext.
      */
     public RfpdKey copy() { 
        return deepCopy(new CopyContext(ExchangeModelType.IEM)); 

         }

    /**
     * The same instance short-circuits to true. Otherwise o must be an RfpdKey and all seven
     * attributes must match under their engines. They are checked in field order and joined with
     * &&, so the first mismatch skips the rest. Any other object gives false.
     */
    public boolean deepEquals(
            ComplexModelObject o,
            EqualsContext context
            ) {
        boolean equals = (this == o);

        if ((!equals) && (o instanceof RfpdKey)) {

            RfpdKey that = (RfpdKey)o;
            
            equals =( 
 Engine.instance._dow.deepEquals(this._dow, that._dow, context) &&  Engine.instance._adep.deepEquals(this._adep, that._adep, context) &&  Engine.instance._ades.deepEquals(this._ades, that._ades, context) &&  Engine.instance._aircraftId.deepEquals(this._aircraftId, that._aircraftId, context) &&  Engine.instance._eobt.deepEquals(this._eobt, that._eobt, context) &&  Engine.instance._from.deepEquals(this._from, that._from, context) &&  Engine.instance._until.deepEquals(this._until, that._until, context) 
                )
                 ;
            }

        return equals;
        }


    /**
     * Marks this object visited before validating its class, so a walk that returns to the same
     * object within one context reads the stored details instead of validating again.
     */
    public ClassTypeValidationError validate(
            ValidateContext context,
            NMVersion version
            ) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            // The cast relies on the details for this object having been stored as a
            // ClassTypeValidationError, as the else branch below does.
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
            }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
            }

        return error;
        }

    /**
     * Creates a class-level error only when isSupportedBy rejects the version, then gathers the
     * attribute errors and merges both under typeId through ClassTypeEngine.add.
     */
    protected ClassTypeValidationError validateClass(
            ValidateContext context,
            NMVersion version
            ) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
            }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element errors or keyed validation errors of its own, so both slots
        // go to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr
            );
        }

    /**
     * Threads one list through seven AttributeEngine.add calls, starting from null, so each
     * attribute's validation result is folded in field order. The method returns whatever the last
     * add produced.
     */
    private List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version
            ) {

        List<AttributeValidationError> errors = null;
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._dow.validate(this._dow, context, version)
            );
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._adep.validate(this._adep, context, version)
            );
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._ades.validate(this._ades, context, version)
            );
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._aircraftId.validate(this._aircraftId, context, version)
            );
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._eobt.validate(this._eobt, context, version)
            );
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._from.validate(this._from, context, version)
            );
        
        errors = AttributeEngine.add(
            errors,
            Engine.instance._until.validate(this._until, context, version)
            );

        return errors;
        }


     /**
      * Always instantiates RfpdKey itself, so even a call on a subclass instance yields a plain
      * RfpdKey filled with the seven copied fields.
      */
     public RfpdKey deepCopy(CopyContext context) {
        RfpdKey copy = new RfpdKey();
        deepCopyAttributes(copy, context);
        return copy;
        }

     /**
      * Protected and taking the target, so a subclass can copy these seven fields into its own
      * instance. Each value goes through its attribute engine with the shared context and is cast
      * back to the field's type.
      */
     protected void deepCopyAttributes(
        RfpdKey copy,
        CopyContext context
         ) {
        
        // The casts match the engines built in Engine.initialise: a ClassTypeEngine over
        // DaysOfTheWeek here and a StringTypeEngine for each remaining field.
        copy._dow = (DaysOfTheWeek)Engine.instance._dow.deepCopy(this._dow, context);
 copy._adep = (String)Engine.instance._adep.deepCopy(this._adep, context);
 copy._ades = (String)Engine.instance._ades.deepCopy(this._ades, context);
 copy._aircraftId = (String)Engine.instance._aircraftId.deepCopy(this._aircraftId, context);
 copy._eobt = (String)Engine.instance._eobt.deepCopy(this._eobt, context);
 copy._from = (String)Engine.instance._from.deepCopy(this._from, context);
 copy._until = (String)Engine.instance._until.deepCopy(this._until, context);

        return;
         }

    /**
     * Compares this key, as the left side, with o, as the right side. It returns null when o is a
     * non-null object with the same type id and deltaAttributes returns null.
     */
    public ClassTypeDelta delta(
            ModelObject o,
            DeltaContext context
            ) {
        ClassTypeDelta delta = null;
        // Keyed on the pair, so comparing this key with two different objects in one context keeps
        // separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
            }
        else {
            context.setVisited(identityPair);

            // A null right side gives a null delta whose flags tell, for each side, whether it is
            // null: FALSE for this key and TRUE for o.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
                }
            else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
                }
            else {

                List<AttributeDelta> attributeDeltaList = deltaAttributes((RfpdKey)o, context);

                // When deltaAttributes returns null, delta stays null and no ClassTypeDelta is
                // built.
                if (attributeDeltaList!= null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                    }
                }

            // Only non-null deltas are stored as details; the pair stays marked visited either
            // way.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
                }
            }

        return delta;
        }

    /**
     * With a policy, only the attributes the policy contains are compared, each with the
     * TypeDeltaAlgorithm the policy gives for it. Attributes left out of the policy contribute
     * nothing, even when they differ. For example, a policy containing only adep and eobt yields
     * at most those two attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(
            RfpdKey that,
            DeltaContext context
            ) {
        List<AttributeDelta> deltas = null;

        // Without a policy for this class every attribute is compared
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {

            deltas = AttributeEngine.add(
                deltas, 
                Engine.instance._dow.delta(this._dow, that._dow, context)
                );

            deltas = AttributeEngine.add(
                deltas, 
                Engine.instance._adep.delta(this._adep, that._adep, context)
                );

            deltas = AttributeEngine.add(
                deltas, 
                Engine.instance._ades.delta(this._ades, that._ades, context)
                );

            deltas = AttributeEngine.add(
                deltas, 
                Engine.instance._aircraftId.delta(this._aircraftId, that._aircraftId, context)
                );

            deltas = AttributeEngine.add(
                deltas, 
                Engine.instance._eobt.delta(this._eobt, that._eobt, context)
                );

            deltas = AttributeEngine.add(
                deltas, 
                Engine.instance._from.delta(this._from, that._from, context)
                );

            deltas = AttributeEngine.add(
                deltas, 
                Engine.instance._until.delta(this._until, that._until, context)
                );
            }
        else {

            
            // The checks follow the order of the Attributes enum, so the resulting list keeps the
            // same attribute order as the branch without a policy.
            if (classPolicy.containsAttribute(Attributes.dow)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.dow);

                deltas = AttributeEngine.add(
                   deltas,
                   Engine.instance._dow.delta(
                       this._dow,
                       that._dow,
                       algorithm,
                       context
                       )
                   );

                }
            
            if (classPolicy.containsAttribute(Attributes.adep)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.adep);

                deltas = AttributeEngine.add(
                   deltas,
                   Engine.instance._adep.delta(
                       this._adep,
                       that._adep,
                       algorithm,
                       context
                       )
                   );

                }
            
            if (classPolicy.containsAttribute(Attributes.ades)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.ades);

                deltas = AttributeEngine.add(
                   deltas,
                   Engine.instance._ades.delta(
                       this._ades,
                       that._ades,
                       algorithm,
                       context
                       )
                   );

                }
            
            if (classPolicy.containsAttribute(Attributes.aircraftId)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);

                deltas = AttributeEngine.add(
                   deltas,
                   Engine.instance._aircraftId.delta(
                       this._aircraftId,
                       that._aircraftId,
                       algorithm,
                       context
                       )
                   );

                }
            
            if (classPolicy.containsAttribute(Attributes.eobt)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.eobt);

                deltas = AttributeEngine.add(
                   deltas,
                   Engine.instance._eobt.delta(
                       this._eobt,
                       that._eobt,
                       algorithm,
                       context
                       )
                   );

                }
            
            if (classPolicy.containsAttribute(Attributes.from)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.from);

                deltas = AttributeEngine.add(
                   deltas,
                   Engine.instance._from.delta(
                       this._from,
                       that._from,
                       algorithm,
                       context
                       )
                   );

                }
            
            if (classPolicy.containsAttribute(Attributes.until)) {

                TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.until);

                deltas = AttributeEngine.add(
                   deltas,
                   Engine.instance._until.delta(
                       this._until,
                       that._until,
                       algorithm,
                       context
                       )
                   );

                }
            }

        return deltas;
        }

    /**
     * The constants name the seven attributes in field order and serve as the keys passed to the
     * policy and to each AttributeEngine; isSupportedBy returns true for every version.
     */
    public enum Attributes implements Versioned {
        dow,
        adep,
        ades,
        aircraftId,
        eobt,
        from,
        until;
        
        public boolean isSupportedBy(NMVersion version) {
            boolean versionOk = true;
            
            return versionOk;
            }

        };

    /**
     * Returns true for any version, so validateClass adds no unsupported-version error for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        boolean isSupported = true;
        
        return isSupported;
        }

    /**
     * Holds the shared metadata for RfpdKey, one AttributeEngine per field, which every instance
     * method above reads through instance.
     */
    public static class Engine extends ClassEngine {

        /**
         * Created once when the class loads, marked neither abstract nor final. The seven engine
         * fields are assigned only in initialise, so the methods of RfpdKey need it to have run
         * first.
         */
        public static final Engine instance = new Engine(RfpdKey.class, false, false);

        public AttributeEngine<Attributes> _dow;
        
        public AttributeEngine<Attributes> _adep;
        
        public AttributeEngine<Attributes> _ades;
        
        public AttributeEngine<Attributes> _aircraftId;
        
        public AttributeEngine<Attributes> _eobt;
        
        public AttributeEngine<Attributes> _from;
        
        public AttributeEngine<Attributes> _until;
        
     /**
      * Protected, so outside code goes through instance; the raw Class cast passes the type on to
      * ClassEngine.
      */
     protected Engine(
             Class<?> type,
             boolean isAbstract,
             boolean isFinal
             ) {
         super((Class) type, isAbstract, isFinal);
         }

     /**
      * Calls the base initialise first, then builds each attribute engine from a default type
      * engine and two empty per-context maps. The maps are created anew before each attribute, so
      * no two engines share them. The single affectingContexts set, by contrast, is passed to all
      * seven.
      */
     protected void initialise() {

        super.initialise();

        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
            new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

         TypeEngine defaultEngine = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
         Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

        
        // The days-of-the-week field is handled as a nested class through DaysOfTheWeek's shared
        // engine.
        defaultEngine = 
            new ClassTypeEngine(DaysOfTheWeek.Engine.instance);


        // Left empty, so no context-specific engine or presence is registered for dow.
        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = 
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        _dow = new AttributeEngine<Attributes>(
            Attributes.dow,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
            );

        
        // Each of the six string fields gets its own StringTypeEngine instance with these same
        // arguments, so changing one field's rules means editing only that field's block.
        defaultEngine = 
            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);


        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = 
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        _adep = new AttributeEngine<Attributes>(
            Attributes.adep,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
            );

        
        defaultEngine = 
            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);


        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = 
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        _ades = new AttributeEngine<Attributes>(
            Attributes.ades,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
            );

        
        defaultEngine = 
            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);


        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = 
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        _aircraftId = new AttributeEngine<Attributes>(
            Attributes.aircraftId,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
            );

        
        defaultEngine = 
            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);


        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = 
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        _eobt = new AttributeEngine<Attributes>(
            Attributes.eobt,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
            );

        
        defaultEngine = 
            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);


        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = 
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        _from = new AttributeEngine<Attributes>(
            Attributes.from,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
            );

        
        defaultEngine = 
            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);


        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
        contextualOptionality = 
            new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();


        _until = new AttributeEngine<Attributes>(
            Attributes.until,
            true,
            defaultEngine,
            contextualEngines,
            contextualOptionality,
            affectingContexts
            );
        }

     /**
      * Supplies a fresh RfpdKey with all fields null, the same starting object deepCopy fills.
      */
     @Override
     public RfpdKey create() {
         return new RfpdKey();
         }
        }

 }
