/*
 * Holds one query's eight attribute values as plain fields and runs deep equality, validation,
 * deep copy and delta over them. Each of those operations walks the fields in the same fixed order
 * and hands each value to its own AttributeEngine on the shared Engine.instance singleton, then
 * merges the result with what the Query superclass returns. Validation and delta record visited
 * objects in the caller's context, so a repeated or cyclic visit returns the recorded result
 * instead of recomputing it. The attribute engines are null until Engine.initialise has assigned
 * them, so that must run before any of these operations.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The setters store whatever they are given, including null, without checks; whether a value is
 * acceptable is only decided later by validate() through the matching attribute engine.
 */
public class DbqForceCtot extends Query {
    /**
     * Serial version id.
     */
    private static final long serialVersionUID = 0x1;
    /**
     * This one constant is the type identity returned by both typeId methods, passed to
     * ClassTypeEngine.add when building validation errors, compared in delta() to detect a type
     * mismatch, and used as the key for the delta policy lookup.
     */
    public static final String TYPE_ID = "_atfcm_DbqForceCtot";


    public DbqForceCtot() {
    }
    
    /**
     * {@inheritDoc}
     */
    public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * {@inheritDoc}
     */
    public Object deltaId() {
        // The object itself serves as its delta identity, so two instances with identical
        // attribute values are still distinct for delta purposes.
        return this;
    }
    
    /**
     * {@inheritDoc}
     */
    public String typeId(Class<?> invokerClass) {
        //catch an attempt to qualify this type with a child class
        if ((invokerClass == DbqForceCtot.class)
             || (invokerClass == DbqForceCtot.class.getSuperclass())) {
            // A call qualified with this class or with its direct superclass Query gets this
            // type's TYPE_ID, so asking through the Query level still yields the concrete id; any
            // other invoker class falls through to the superclass rule below.
            return TYPE_ID;
         }
        
        return super.typeId(invokerClass);
    }
    
    //-----------------------------------------
    // Attribute regulationId
    //-----------------------------------------

    /**
     * Mutator for attribute regulationId
     */
    public void setRegulationId(final String aRegulationId) {
        // The string reference is stored as given; the regulationId attribute engine checks it
        // only when validate() runs.
        _regulationId = aRegulationId;
    }

    /**
     * Accessor for attribute regulationId
     */
    public String getRegulationId() {
        return _regulationId;
    }

    /** attribute regulationId value: regulationId. */
    private String _regulationId;

    //-----------------------------------------
    // Attribute aircraftId
    //-----------------------------------------

    /**
     * Mutator for attribute aircraftId
     */
    public void setAircraftId(final String aAircraftId) {
        _aircraftId = aAircraftId;
    }

    /**
     * Accessor for attribute aircraftId
     */
    public String getAircraftId() {
        return _aircraftId;
    }

    /** attribute aircraftId value: aircraftId. */
    private String _aircraftId;

    //-----------------------------------------
    // Attribute adep
    //-----------------------------------------

    /**
     * Mutator for attribute adep
     */
    public void setAdep(final String aAdep) {
        _adep = aAdep;
    }

    /**
     * Accessor for attribute adep
     */
    public String getAdep() {
        return _adep;
    }

    /** attribute adep value: adep. */
    private String _adep;

    //-----------------------------------------
    // Attribute iobt
    //-----------------------------------------

    /**
     * Mutator for attribute iobt
     */
    public void setIobt(final DateTime aIobt) {
        // The DateTime reference is kept as given, so caller and object hold the same instance
        // until copy() or deepCopy() produces a separate one.
        _iobt = aIobt;
    }

    /**
     * Accessor for attribute iobt
     */
    public DateTime getIobt() {
        return _iobt;
    }

    /** attribute iobt value: iobt. */
    private DateTime _iobt;

    //-----------------------------------------
    // Attribute forceCtotEntryKind
    //-----------------------------------------

    /**
     * Mutator for attribute forceCtotEntryKind
     */
    public void setForceCtotEntryKind(final ForceCtotEntryKind aForceCtotEntryKind) {
        // Any constant, or null, is accepted here; the enum attribute engine built in
        // Engine.initialise judges it during validation.
        _forceCtotEntryKind = aForceCtotEntryKind;
    }

    /**
     * Accessor for attribute forceCtotEntryKind
     */
    public ForceCtotEntryKind getForceCtotEntryKind() {
        return _forceCtotEntryKind;
    }

    /** attribute forceCtotEntryKind value: forceCtotEntryKind. */
    private ForceCtotEntryKind _forceCtotEntryKind;

    //-----------------------------------------
    // Attribute forcedEntryTime
    //-----------------------------------------

    /**
     * Mutator for attribute forcedEntryTime
     */
    public void setForcedEntryTime(final DateTime aForcedEntryTime) {
        _forcedEntryTime = aForcedEntryTime;
    }

    /**
     * Accessor for attribute forcedEntryTime
     */
    public DateTime getForcedEntryTime() {
        return _forcedEntryTime;
    }

    /** attribute forcedEntryTime value: forcedEntryTime. */
    private DateTime _forcedEntryTime;

    //-----------------------------------------
    // Attribute createProposal
    //-----------------------------------------

    /**
     * Mutator for attribute createProposal
     */
    public void setCreateProposal(final StatusYesNo aCreateProposal) {
        // StatusYesNo is an enum type handled by an EnumTypeEngine, so this field and
        // immediatelyUnforce are validated, copied and deltaed the same way.
        _createProposal = aCreateProposal;
    }

    /**
     * Accessor for attribute createProposal
     */
    public StatusYesNo getCreateProposal() {
        return _createProposal;
    }

    /** attribute createProposal value: createProposal. */
    private StatusYesNo _createProposal;

    //-----------------------------------------
    // Attribute immediatelyUnforce
    //-----------------------------------------

    /**
     * Mutator for attribute immediatelyUnforce
     */
    public void setImmediatelyUnforce(final StatusYesNo aImmediatelyUnforce) {
        _immediatelyUnforce = aImmediatelyUnforce;
    }

    /**
     * Accessor for attribute immediatelyUnforce
     */
    public StatusYesNo getImmediatelyUnforce() {
        return _immediatelyUnforce;
    }

    /** attribute immediatelyUnforce value: immediatelyUnforce. */
    private StatusYesNo _immediatelyUnforce;

    //-----------------------------------------
    // hashCode()
    //-----------------------------------------
     
     public int hashCode() {
         // None of the eight attributes of this class feed into the hash; the result is just the
         // superclass value.
         int code = super.hashCode();
         return code;
     }
     
    /**
     * Deep copy the current instance.
     * This is a convenience method onto the deepCopy(CopyContext) method, by which
     * an ExchangeModelType.IEM-based CopyContext is constructed under the hood.
     * @return a duplicate instance.
     */
    public DbqForceCtot copy() {
        // The copy context is fixed to the IEM exchange model type; callers that need another
        // model type must call deepCopy with their own context.
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        // Comparing an object with itself returns true at once, without consulting the superclass
        // or any attribute engine.
        boolean equals = (this == o);

        // The superclass comparison runs before the instanceof test, so inherited Query state is
        // checked first and the cast below is reached only for instances of this class or its
        // subclasses.
        if (!equals && super.deepEquals(o, context) && (o instanceof DbqForceCtot)) {
            final DbqForceCtot that = (DbqForceCtot) o;

            // The && chain stops at the first attribute the engines report as different, so later
            // attributes are not compared once a mismatch is found.
            equals =
                Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context) &&
                Engine.instance._aircraftId.deepEquals(_aircraftId, that._aircraftId, context) &&
                Engine.instance._adep.deepEquals(_adep, that._adep, context) &&
                Engine.instance._iobt.deepEquals(_iobt, that._iobt, context) &&
                Engine.instance._forceCtotEntryKind.deepEquals(_forceCtotEntryKind, that._forceCtotEntryKind, context) &&
                Engine.instance._forcedEntryTime.deepEquals(_forcedEntryTime, that._forcedEntryTime, context) &&
                Engine.instance._createProposal.deepEquals(_createProposal, that._createProposal, context) &&
                Engine.instance._immediatelyUnforce.deepEquals(_immediatelyUnforce, that._immediatelyUnforce, context);
        }

        return equals;
    }


    /**
     * {@inheritDoc}.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;

        // A second visit to the same object in one context returns the error recorded for it
        // instead of validating again, which stops cycles and repeated work in shared object
        // graphs.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // The object is marked visited before validateClass runs, so a nested path that leads
            // back here during that call hits the branch above rather than recursing without end.
            context.setVisited(this);

            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    /**
     * {@inheritDoc}
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // Superclass errors come first and are merged with this class's attribute errors. The two
        // element-level error collections are always null in this class, so only attribute errors
        // are added at this level.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    /**
     * Validate the Attributes of this ModelObject.
     *
     * @param context the validation context.
     * @param version the NM version to validate against.
     * @return the collection of validation errors.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // The list starts as null. Each AttributeEngine.add call returns the list to carry
        // forward, so every step must reassign errors or the error it added is lost.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._regulationId.validate(_regulationId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._aircraftId.validate(_aircraftId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adep.validate(_adep, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._iobt.validate(_iobt, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._forceCtotEntryKind.validate(_forceCtotEntryKind, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._forcedEntryTime.validate(_forcedEntryTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._createProposal.validate(_createProposal, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._immediatelyUnforce.validate(_immediatelyUnforce, context, version));
        
        return errors;
    }


    /**
     * {@inheritDoc}.
     */
    public DbqForceCtot deepCopy(CopyContext context) {
        // A fresh empty instance is filled by deepCopyAttributes rather than copied field by field
        // here, so subclasses that override deepCopyAttributes can extend the same path.
        DbqForceCtot copy = new DbqForceCtot();
        deepCopyAttributes(copy, context);
        return copy;
    }


    /**
     * {@inheritDoc}.
     */
    protected void deepCopyAttributes(DbqForceCtot copy, CopyContext context) {
        // Inherited Query fields are copied first, and then this class's eight attributes, each
        // through its own engine with the same context.
        super.deepCopyAttributes(copy, context);

        // Each cast relies on the attribute engine returning a value of the field's own type; the
        // DateTime fields go through ClassTypeEngine and the enum fields through EnumTypeEngine.
        copy._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
        copy._aircraftId = (String) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
        copy._adep = (String) Engine.instance._adep.deepCopy(_adep, context);
        copy._iobt = (DateTime) Engine.instance._iobt.deepCopy(_iobt, context);
        copy._forceCtotEntryKind = (ForceCtotEntryKind) Engine.instance._forceCtotEntryKind.deepCopy(_forceCtotEntryKind, context);
        copy._forcedEntryTime = (DateTime) Engine.instance._forcedEntryTime.deepCopy(_forcedEntryTime, context);
        copy._createProposal = (StatusYesNo) Engine.instance._createProposal.deepCopy(_createProposal, context);
        copy._immediatelyUnforce = (StatusYesNo) Engine.instance._immediatelyUnforce.deepCopy(_immediatelyUnforce, context);
    }


    /**
     * {@inheritDoc}.
     *
     * Cycle-safe: already visited pairs return their recorded delta.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        // A null result means no difference was found; callers receive a ClassTypeDelta only when
        // there is something to report.
        ClassTypeDelta delta = null;

        // Visits are keyed by the (this, o) pair, so the same object compared against two
        // different partners is deltaed separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked before any comparison so that a cycle reaching the same pair
            // again returns through the wasVisited branch.
            context.setVisited(identityPair);

            // A null other side gives a delta that holds only a null marker: left FALSE for this
            // non-null object, right TRUE for the null argument. No attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            } else {
                // When the types differ, only the two type ids are recorded, for example left
                // TYPE_ID against the other object's id, and no attribute deltas are computed.
                if (!typeId().equals(o.typeId())) {
                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                // The cast depends on the typeId check above; an object reporting the same typeId
                // is treated as this class.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqForceCtot) o, context);

                    // A null attribute list means neither the superclass nor any attribute
                    // reported a change, so delta stays null.
                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();

                        delta.setTypeId(typeId());

                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }

            // Only a real difference is stored as visit details; an equal pair is marked visited
            // but gets no recorded delta.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * Deltas the Attributes of this IEM Object with its passed argument.
     *
     * @param that the instance against which to delta.
     * @param context deltaing context
     * @return a collection of deltas associated with each attribute
     */
    protected List<AttributeDelta> deltaAttributes(DbqForceCtot that, DeltaContext context) {
        // Superclass attribute deltas start the list, and this class's deltas are appended after
        // them in the same order as the Attributes enum.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Policy lookup is keyed by TYPE_ID.
        ClassDeltaPolicy classPolicy = context.getPolicy(DbqForceCtot.TYPE_ID);

        // With no policy registered for this type, all eight attributes are deltaed with each
        // engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, that._aircraftId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(_adep, that._adep, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(_iobt, that._iobt, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._forceCtotEntryKind.delta(_forceCtotEntryKind, that._forceCtotEntryKind, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._forcedEntryTime.delta(_forcedEntryTime, that._forcedEntryTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._createProposal.delta(_createProposal, that._createProposal, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._immediatelyUnforce.delta(_immediatelyUnforce, that._immediatelyUnforce, context));
        } else {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy names. For example, a policy listing just adep and iobt gives at most two
            // deltas from this class, plus whatever the superclass returns.
            if (classPolicy.containsAttribute(Attributes.regulationId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulationId.delta(
                                                        _regulationId, that._regulationId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aircraftId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(
                                                        _aircraftId, that._aircraftId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adep)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adep);
                deltas = AttributeEngine.add(deltas, Engine.instance._adep.delta(
                                                        _adep, that._adep, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iobt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);
                deltas = AttributeEngine.add(deltas, Engine.instance._iobt.delta(
                                                        _iobt, that._iobt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.forceCtotEntryKind)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forceCtotEntryKind);
                deltas = AttributeEngine.add(deltas, Engine.instance._forceCtotEntryKind.delta(
                                                        _forceCtotEntryKind, that._forceCtotEntryKind, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.forcedEntryTime)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.forcedEntryTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._forcedEntryTime.delta(
                                                        _forcedEntryTime, that._forcedEntryTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.createProposal)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.createProposal);
                deltas = AttributeEngine.add(deltas, Engine.instance._createProposal.delta(
                                                        _createProposal, that._createProposal, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.immediatelyUnforce)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.immediatelyUnforce);
                deltas = AttributeEngine.add(deltas, Engine.instance._immediatelyUnforce.delta(
                                                        _immediatelyUnforce, that._immediatelyUnforce, algorithm, context));
            }
        }

        return deltas;
    }


    /**
     * Attribute Tokens for this ModelObject.
     *
     */
    public enum Attributes implements selveria.cfmu.common.em.Versioned {
        /**
         * These tokens identify each attribute engine and are what a ClassDeltaPolicy is queried
         * with; renaming one changes the key that policies must use.
         */
        regulationId,
        aircraftId,
        adep,
        iobt,
        forceCtotEntryKind,
        forcedEntryTime,
        createProposal,
        immediatelyUnforce;


        /**
         * It is assumed that <cite>all</cite> of the object's Attributes are Supported.
         *
         * @param version the NM version of interest.
         * @return true if this type is Supported for that version; false otherwise.
         */
        public boolean isSupportedBy(NMVersion version) {
            // Every attribute reports support for every NMVersion, including a null one, since the
            // argument is never read.
            return true;
        }
    }
    

    /**
     * It is assumed that <cite>all</cite> of this model-types's Attributes are Supported.
     *
     * @param version the NM version of interest.
     * @return true if this type is Supported for that version; false otherwise.
     */
    public boolean isSupportedBy(NMVersion version) {
        // The type itself is likewise reported as supported for any version.
        return true;
    }

    /**
     * Engine class for DbqForceCtot.
     */
    public static class Engine extends Query.Engine {
        /**
         * The singleton is created when the class initialises, flagged as neither abstract nor
         * final, and every instance method above reaches its attribute engines through it.
         */
        public static final Engine instance = new Engine(DbqForceCtot.class, false, false);


        /** attribute regulationId meta-data provider. */
        public AttributeEngine<Attributes> _regulationId;

        /** attribute aircraftId meta-data provider. */
        public AttributeEngine<Attributes> _aircraftId;

        /** attribute adep meta-data provider. */
        public AttributeEngine<Attributes> _adep;

        /** attribute iobt meta-data provider. */
        public AttributeEngine<Attributes> _iobt;

        /** attribute forceCtotEntryKind meta-data provider. */
        public AttributeEngine<Attributes> _forceCtotEntryKind;

        /** attribute forcedEntryTime meta-data provider. */
        public AttributeEngine<Attributes> _forcedEntryTime;

        /** attribute createProposal meta-data provider. */
        public AttributeEngine<Attributes> _createProposal;

        /** attribute immediatelyUnforce meta-data provider. */
        public AttributeEngine<Attributes> _immediatelyUnforce;


        /**
         * Construct with hard implementation type and inheritance status information.
         *
         * @param type the hard instance type.
         * @param isAbstract is this EM-Class abstract?
         * @param isFinal does this EM-Class exterminate the hierarchy?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Construction only passes type and inheritance flags upward; the attribute engines
            // are not built here.
            super(type, isAbstract, isFinal);
        }
        
 
        /**
         * Initialise this EM Class meta-data description.
         */
        protected void initialise() {
            // Superclass meta-data is set up first, then this class's eight attribute engines in
            // the same order as the Attributes enum.
            super.initialise();

            // This single set is passed to all eight attribute engines, so they all share the same
            // affecting-contexts collection.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                                            
            TypeEngine defaultEngine = null;
            // These first maps go to regulationId only; each later attribute gets newly allocated
            // maps, and all of them are passed in empty.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // The three string attributes are wrapped in TypedefTypeEngine over their own engines:
            // regulationId, aircraftId and adep each use a different typedef engine.
            defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance); 
            
            _regulationId = new AttributeEngine<Attributes>(Attributes.regulationId, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new TypedefTypeEngine(AircraftIdEngine.instance); 
            // Allocating new maps here keeps regulationId's and aircraftId's per-context entries
            // separate even though both start empty.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance); 
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _adep = new AttributeEngine<Attributes>(Attributes.adep, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // The two DateTime attributes each get their own ClassTypeEngine wrapper around the
            // same DateTime.Engine singleton.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _iobt = new AttributeEngine<Attributes>(Attributes.iobt, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // Enum-valued attributes use an EnumTypeEngine over the enum's own engine singleton.
            defaultEngine = new EnumTypeEngine(ForceCtotEntryKind.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _forceCtotEntryKind = new AttributeEngine<Attributes>(Attributes.forceCtotEntryKind, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _forcedEntryTime = new AttributeEngine<Attributes>(Attributes.forcedEntryTime, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // createProposal and immediatelyUnforce get separate EnumTypeEngine wrappers over the
            // same StatusYesNo engine.
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _createProposal = new AttributeEngine<Attributes>(Attributes.createProposal, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            
            _immediatelyUnforce = new AttributeEngine<Attributes>(Attributes.immediatelyUnforce, false,
                defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }


        /**
         * {@inheritDoc}.
         */
        public DbqForceCtot create() {
            // The factory returns an instance with every attribute null; filling it is left to
            // setters or deepCopyAttributes.
            return new DbqForceCtot();
        }
    }
}
