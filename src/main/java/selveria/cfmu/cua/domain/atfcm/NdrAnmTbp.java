/*
 * Models a reply that carries a plan number id, a modified date, an anm sequence number, a highest
 * regulation value and an array of AnmTbpReply entries, on top of the fields inherited from Reply.
 * Each int attribute is paired with a null flag, so "undefined" can be told apart from zero.
 * Equality, validation, copying and delta computation all hand the work for each attribute to an
 * AttributeEngine held by the singleton Engine, whose initialise() fills those engine fields.
 * Validation and delta store their results in the passed context, so an object reached more than
 * once in a graph is processed once.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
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
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Extends Reply, and each ModelObject operation calls the Reply version first so the inherited
 * attributes are handled before the five declared here.
 */
public class NdrAnmTbp extends Reply {

    /**
     * Returned by typeId() and also used as the key for looking up a ClassDeltaPolicy in
     * deltaAttributes, so changing it changes which delta policy applies.
     */
    public static final String TYPE_ID =
            "_atfcm_NdrAnmTbp";

    private static final long serialVersionUID = 1L;

///////////////////////////////////////////////////////////////////////////
//       INTERFACE IMPLEMENTATION
///////////////////////////////////////////////////////////////////////////

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // Uses the instance itself as its delta identifier.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID both for this class and for its direct superclass Reply, and defers to
        // Reply for any other class; for example typeId(Reply.class) returns "_atfcm_NdrAnmTbp" on
        // this object.
        return invokerClass == NdrAnmTbp.class ||
               invokerClass == NdrAnmTbp.class.getSuperclass()
                ? TYPE_ID : super.typeId(invokerClass);
    }

///////////////////////////////////////////////////////////////////////////
//       ATTRIBUTES
///////////////////////////////////////////////////////////////////////////

    private int _planNumId;
    /**
     * Starts true, so a new object reports planNumId as undefined and getPlanNumId throws until
     * setPlanNumId is called; the same holds for the other two flags below.
     */
    private boolean _planNumIdNull = true;
    /**
     * Reference attributes have no separate flag; a null reference stands for an absent value.
     */
    private DateAndHms _modifiedDate;
    private int _anmSeqNr;
    private boolean _anmSeqNrNull = true;
    private int _highestRegulation;
    private boolean _highestRegulationNull = true;
    /**
     * Holds the array passed to setReplies as is, so later changes the caller makes to that array
     * show up here.
     */
    private AnmTbpReply[] _replies;

///////////////////////////////////////////////////////////////////////////
//       ACCESSORS
///////////////////////////////////////////////////////////////////////////

    public void setPlanNumId(int value) {
        _planNumId = value;
        // Any set clears the flag, including a set to 0, which keeps 0 distinct from undefined.
        _planNumIdNull = false;
    }

    public int getPlanNumId() {
        // Throws instead of returning the stale or default int, so callers must check
        // isPlanNumIdNull first when the value may be unset.
        if (_planNumIdNull)
            throw new UndefinedPrimitiveFieldException(
                    "planNumId");
        return _planNumId;
    }

    public void setPlanNumIdNull() {
        // Only raises the flag and keeps the old int; deepCopy copies that stale value along with
        // the flag, and deepEquals receives both.
        _planNumIdNull = true;
    }

    public boolean isPlanNumIdNull() {
        return _planNumIdNull;
    }

    public void setModifiedDate(DateAndHms value) {
        _modifiedDate = value;
    }

    public DateAndHms getModifiedDate() {
        return _modifiedDate;
    }

    public void setAnmSeqNr(int value) {
        _anmSeqNr = value;
        _anmSeqNrNull = false;
    }

    public int getAnmSeqNr() {
        if (_anmSeqNrNull)
            throw new UndefinedPrimitiveFieldException(
                    "anmSeqNr");
        return _anmSeqNr;
    }

    public void setAnmSeqNrNull() {
        _anmSeqNrNull = true;
    }

    public boolean isAnmSeqNrNull() {
        return _anmSeqNrNull;
    }

    public void setHighestRegulation(int value) {
        _highestRegulation = value;
        _highestRegulationNull = false;
    }

    public int getHighestRegulation() {
        if (_highestRegulationNull)
            throw new UndefinedPrimitiveFieldException(
                    "highestRegulation");
        return _highestRegulation;
    }

    public void setHighestRegulationNull() {
        _highestRegulationNull = true;
    }

    public boolean isHighestRegulationNull() {
        return _highestRegulationNull;
    }

    public void setReplies(AnmTbpReply[] value) {
        _replies = value;
    }

    public AnmTbpReply[] getReplies() {
        return _replies;
    }


///////////////////////////////////////////////////////////////////////////
//       ModelObject
///////////////////////////////////////////////////////////////////////////
    @Override
    public int hashCode() {
        // Uses only the inherited hash, so the attributes declared in this class do not change the
        // hash code.
        int code = super.hashCode();
        return code;
    }

    @Override
    public NdrAnmTbp copy() {
        // Each call makes a fresh CopyContext for the IEM exchange model, so copies made by
        // separate calls share no copy state.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    @Override
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context) {
        // Identity is the fast path; otherwise Reply's deepEquals must pass and the other object
        // must be an NdrAnmTbp before any attribute here is compared.
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context)
            && o instanceof NdrAnmTbp) {
            NdrAnmTbp that = (NdrAnmTbp) o;
            // Attributes are compared in declaration order and the && chain stops at the first
            // mismatch; the int attributes are passed with their null flags so the engine can take
            // undefined-ness into account.
            equals = Engine.instance._planNumId.deepEquals(
                        _planNumId, _planNumIdNull,
                        that._planNumId, that._planNumIdNull, context)
                  && Engine.instance._modifiedDate.deepEquals(
                        _modifiedDate, that._modifiedDate, context)
                  && Engine.instance._anmSeqNr.deepEquals(
                        _anmSeqNr, _anmSeqNrNull,
                        that._anmSeqNr, that._anmSeqNrNull, context)
                  && Engine.instance._highestRegulation.deepEquals(
                        _highestRegulation, _highestRegulationNull,
                        that._highestRegulation, that._highestRegulationNull, context)
                  && Engine.instance._replies.deepEquals(
                        _replies, that._replies, context);
        }
        return equals;
    }

///////////////////////////////////////////////////////////////////////////
//       ModelObject validation
///////////////////////////////////////////////////////////////////////////

    @Override
    public ClassTypeValidationError validate(
            ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Returns the stored result for an object already seen, so shared or cyclic references are
        // validated once.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        else {
            // Marked visited before validateClass runs, so a path that leads back to this object
            // during its own validation takes the visited branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(
            ValidateContext context, NMVersion version) {

        // Reply's errors come first and are merged with this class's attribute errors under this
        // type id.
        ClassTypeValidationError error =
                super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);

        // no element validation error
        String[] emElementErrorsStr = null;

        // no validation error
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

            // Element errors and general validation errors are passed as null because this class
            // produces neither.
            return ClassTypeEngine.add(typeId(),
                                       error,
                                       attributeValidationErrorList,
                                       emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) {
        // Starts null and is replaced by each AttributeEngine.add result; the order of the calls
        // below fixes the order in which attributes are checked.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                Engine.instance._planNumId.validate(
                _planNumId, _planNumIdNull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._modifiedDate.validate(
                _modifiedDate, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._anmSeqNr.validate(
                _anmSeqNr, _anmSeqNrNull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._highestRegulation.validate(
                _highestRegulation, _highestRegulationNull, context, version));
        errors = AttributeEngine.add(errors,
                Engine.instance._replies.validate(
                _replies, context, version));
        return errors;
    }


///////////////////////////////////////////////////////////////////////////
//       CLONEABLE
///////////////////////////////////////////////////////////////////////////

    @Override
    public NdrAnmTbp deepCopy(CopyContext context) {
        // A new instance is created and then filled, so the copy always has this exact class,
        // whatever the runtime context.
        NdrAnmTbp copy = new NdrAnmTbp();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(
            NdrAnmTbp copy, CopyContext context) {
        // Reply's fields are copied first, then this class's.
        super.deepCopyAttributes(copy, context);
        // The int values are copied together with their null flags, so an undefined attribute
        // stays undefined in the copy.
        copy._planNumId = _planNumId;
        copy._planNumIdNull = _planNumIdNull;
        // Reference attributes go through their engine with the shared context, and the result is
        // cast back to the field type.
        copy._modifiedDate = (DateAndHms)
                Engine.instance._modifiedDate.deepCopy(
                _modifiedDate, context);
        copy._anmSeqNr = _anmSeqNr;
        copy._anmSeqNrNull = _anmSeqNrNull;
        copy._highestRegulation = _highestRegulation;
        copy._highestRegulationNull = _highestRegulationNull;
        copy._replies = (AnmTbpReply[])
                Engine.instance._replies.deepCopy(
                _replies, context);
    }

///////////////////////////////////////////////////////////////////////////
//       DELTA
///////////////////////////////////////////////////////////////////////////

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Results are stored per (this, o) identity pair, so the same pair met again in a graph
        // returns the stored delta.
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        else {
            context.setVisited(identityPair);
            // Comparing against null gives a delta holding only a null-state change, and no
            // attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left FALSE marks this side as non-null and right TRUE marks the other side as
                // null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((NdrAnmTbp) o, context);
                // A null attribute list leaves delta null, so an unchanged object yields a null
                // result rather than an empty delta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The list is moved into an array of exactly its size for the ClassTypeDelta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
            NdrAnmTbp that, DeltaContext context) {
        // Starts from Reply's attribute deltas and appends this class's attribute deltas after
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Without a policy for TYPE_ID every attribute is compared with its engine's default
        // algorithm; with a policy, only the attributes it lists are compared, each with the
        // algorithm it names.
        ClassDeltaPolicy classPolicy =
                (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._planNumId.delta(
                    _planNumIdNull ? null : _planNumId,
                    that._planNumIdNull ? null : that._planNumId, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._modifiedDate.delta(
                    _modifiedDate,
                    that._modifiedDate, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._anmSeqNr.delta(
                    _anmSeqNrNull ? null : _anmSeqNr,
                    that._anmSeqNrNull ? null : that._anmSeqNr, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._highestRegulation.delta(
                    _highestRegulationNull ? null : _highestRegulation,
                    that._highestRegulationNull ? null : that._highestRegulation, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._replies.delta(
                    _replies,
                    that._replies, context));
        } else {
                // Attributes that the policy does not contain are left out entirely, so they never
                // appear in the delta even if they differ.
                if (classPolicy.containsAttribute(Attributes.planNumId)) {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.planNumId);
                    deltas = AttributeEngine.add(deltas,
                            Engine.instance._planNumId.delta(
                            _planNumIdNull ? null : _planNumId,
                            that._planNumIdNull ? null : that._planNumId, algorithm, context));
                }
                if (classPolicy.containsAttribute(Attributes.modifiedDate)) {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedDate);
                    deltas = AttributeEngine.add(deltas,
                            Engine.instance._modifiedDate.delta(
                            _modifiedDate,
                            that._modifiedDate, algorithm, context));
                }
                if (classPolicy.containsAttribute(Attributes.anmSeqNr)) {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.anmSeqNr);
                    deltas = AttributeEngine.add(deltas,
                            Engine.instance._anmSeqNr.delta(
                            _anmSeqNrNull ? null : _anmSeqNr,
                            that._anmSeqNrNull ? null : that._anmSeqNr, algorithm, context));
                }
                if (classPolicy.containsAttribute(Attributes.highestRegulation)) {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.highestRegulation);
                    deltas = AttributeEngine.add(deltas,
                            Engine.instance._highestRegulation.delta(
                            _highestRegulationNull ? null : _highestRegulation,
                            that._highestRegulationNull ? null : that._highestRegulation, algorithm, context));
                }
                if (classPolicy.containsAttribute(Attributes.replies)) {
                    TypeDeltaAlgorithm algorithm =
                        classPolicy.getTypeDeltaAlgorithm(Attributes.replies);
                    deltas = AttributeEngine.add(deltas,
                            Engine.instance._replies.delta(
                            _replies,
                            that._replies, algorithm, context));
                }
        }
        return deltas;
    }


///////////////////////////////////////////////////////////////////////////
//       ENGINE
///////////////////////////////////////////////////////////////////////////
    static public enum Attributes implements Versioned {
        timeStamp,
        error,
        planNumId,
        modifiedDate,
        anmSeqNr,
        highestRegulation,
        replies;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        // This class is supported for every NMVersion.
        return true;
    }

    /**
     * Holds one AttributeEngine per attribute declared here; the NdrAnmTbp methods reach them only
     * through the static instance.
     */
    public static class Engine extends Reply.Engine {
        /**
         * Built once when Engine is loaded, as a non-abstract, non-final type engine for
         * NdrAnmTbp.
         */
        public static final Engine instance = new Engine(NdrAnmTbp.class, false, false);
        public AttributeEngine<Attributes> _planNumId;
        public AttributeEngine<Attributes> _modifiedDate;
        public AttributeEngine<Attributes> _anmSeqNr;
        public AttributeEngine<Attributes> _highestRegulation;
        public AttributeEngine<Attributes> _replies;

        ///////////////////////////////////////////////////////////////////////
        // Constructor
        ///////////////////////////////////////////////////////////////////////
        @SuppressWarnings({"unchecked", "rawtypes"})
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {

            // Runs Reply's setup first, before the attribute engines of this class are assigned.
            super.initialise();

            // One affectingContexts set is shared by all five attribute engines, while each
            // attribute gets its own new contextual maps.
            HashSet<ValidationContext> affectingContexts =
                    new HashSet<ValidationContext>();

            // planNumId is handled through a typedef engine over PlanNumIdEngine; its contextual
            // maps are left empty, so no context-specific engine or optionality is configured for
            // it.
            TypeEngine defaultEngine = new TypedefTypeEngine(
                    PlanNumIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _planNumId = new AttributeEngine<Attributes>(
                    Attributes.planNumId,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            defaultEngine = new ClassTypeEngine(
                    DateAndHms.Engine.instance);
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _modifiedDate = new AttributeEngine<Attributes>(
                    Attributes.modifiedDate,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // anmSeqNr uses the SequenceNumberEngine typedef.
            defaultEngine = new TypedefTypeEngine(
                    SequenceNumberEngine.instance);
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _anmSeqNr = new AttributeEngine<Attributes>(
                    Attributes.anmSeqNr,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // highestRegulation uses the same SequenceNumberEngine typedef as anmSeqNr, so both
            // follow the same rules.
            defaultEngine = new TypedefTypeEngine(
                    SequenceNumberEngine.instance);
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _highestRegulation = new AttributeEngine<Attributes>(
                    Attributes.highestRegulation,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // replies uses an array engine whose elements are handled by a class engine for
            // AnmTbpReply, so each element is validated, copied, compared and diffed as an
            // AnmTbpReply.
            defaultEngine = new ArrayTypeEngine(null, null,
                                                false, false,
                                                false, false,
                                                new ClassTypeEngine(
                                                        AnmTbpReply.Engine.instance));
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _replies = new AttributeEngine<Attributes>(
                    Attributes.replies,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);
        }

        @Override
        public NdrAnmTbp create() {
            // Returns a fresh instance in which all three int attributes start undefined and the
            // reference attributes start null.
            return new NdrAnmTbp();
        }
    }

}
