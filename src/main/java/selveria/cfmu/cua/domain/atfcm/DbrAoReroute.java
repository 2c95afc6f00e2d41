/*
 * A reply model object that carries one reference flight record and an array of proposals. Deep
 * copy, deep equality, validation and delta comparison each run the Reply superclass logic first
 * and then handle these two attributes. All per-attribute work goes through the shared
 * Engine.instance, whose two AttributeEngine fields are built in initialise: a class-type engine
 * for the reference flight, and an array engine whose elements use a class-type engine for
 * proposals. Validation records each visited object in its context, and delta records each visited
 * object pair, so a repeat visit reads back the stored result.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbrAoReroute extends Reply {

    private static final long serialVersionUID = 1L;

    // Type Id
    public static final String TYPE_ID = "_atfcm_DbrAoReroute";
    /**
     * The delta method compares this identifier with compare.typeId(), and only a match leads to
     * attribute-by-attribute comparison.
     */
    public String typeId() { return TYPE_ID; }

    // Delta context key 
    public Object deltaId() { return this; }

    /**
     * Answers this type's TYPE_ID when asked on behalf of this class or its direct superclass, and
     * passes any other invoker up to the superclass. For example, typeId(Reply.class) returns
     * "_atfcm_DbrAoReroute" instead of whatever Reply would give.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == DbrAoReroute.class ||
            invokerClass == DbrAoReroute.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }

    // Constructor

    /** Default constructor   */
    public DbrAoReroute() {
    }


    // Attributes

    private WirReferenceFlight _referenceFlightData;

    /**
     * Stores the given reference as is, and null is accepted here; any rejection of a missing
     * value is left to the attribute engine during validate.
     */
    public void setReferenceFlightData(WirReferenceFlight value) {
        _referenceFlightData = value;
    }

    public WirReferenceFlight getReferenceFlightData() {
        return _referenceFlightData;
    }

    private WirProposal[] _aoWirProposals;

    /**
     * The array itself is kept, not copied, so later changes to the caller's array show through
     * this object, and the getter hands out the same array.
     */
    public void setAoWirProposals(WirProposal[] value) {
        _aoWirProposals = value;
    }

    public WirProposal[] getAoWirProposals() {
        return _aoWirProposals;
    }


    // Standard Methods

    public int hashCode() {
        // The hash comes only from the superclass, so two objects that differ only in reference
        // flight or proposals can share a hash code.
        int code = super.hashCode();
        return code;
    }

    public DbrAoReroute copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject compare, EqualsContext context) {
        // Identity gives true at once. Otherwise the superclass must agree and compare must be
        // this class or a subclass before the attributes are compared.
        boolean equals = (this==compare);
        if (!equals && super.deepEquals(compare, context) && 
            compare instanceof DbrAoReroute) {

            DbrAoReroute that = (DbrAoReroute) compare;
            // The && chain stops at the first mismatch, so the proposals are not compared when the
            // reference flights differ; the trailing true only closes the chain.
            equals = (
                Engine.instance._referenceFlightData.deepEquals(this._referenceFlightData, that._referenceFlightData, context) &&
                Engine.instance._aoWirProposals.deepEquals(this._aoWirProposals, that._aoWirProposals, context) &&
                true);
        }
        return equals;
    }

    // Need custom validate() methods to do attribute level checking
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
    {
        ClassTypeValidationError error = null;

        // The result is memoised per object in the context, so validating the same instance twice
        // in one pass costs one computation.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // No we need to do the work
            context.setVisited(this);
            // Marking the object visited before validateClass means a cycle that leads back here
            // is seen as visited instead of recursing without end.
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        // Superclass errors are merged with this class's attribute errors under this class's type
        // id by ClassTypeEngine.add.
        ClassTypeValidationError error = 
            super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);

        // This class reports no element-level or named validation errors, so both are passed as
        // null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Validates attributes and aggregates to the ClassValidationError object.
        error = ClassTypeEngine.add(typeId(),  error, 
            attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context,
            NMVersion version) {

        // Starts at null; AttributeEngine.add then folds in each attribute's result from its
        // engine, in field order.
        List<AttributeValidationError> errors = null;

        // Now validate each attribute by it's own engine.
        errors = AttributeEngine.add(errors,
            Engine.instance._referenceFlightData.validate(
                this._referenceFlightData, context, version));

        errors = AttributeEngine.add(errors,
            Engine.instance._aoWirProposals.validate(
                this._aoWirProposals, context, version));

        return errors;
    }

    public DbrAoReroute deepCopy(CopyContext context) {
        // A fresh instance is filled by deepCopyAttributes, which copies the superclass fields
        // before this class's own attributes.
        DbrAoReroute copy = new DbrAoReroute();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(DbrAoReroute copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The engines return Object-typed copies made under the same context, hence the casts back
        // to the field types.
        copy._referenceFlightData = (WirReferenceFlight) 
            Engine.instance._referenceFlightData.deepCopy(this._referenceFlightData, context);

        copy._aoWirProposals = (WirProposal[]) 
            Engine.instance._aoWirProposals.deepCopy(this._aoWirProposals, context);
    }

    public ClassTypeDelta delta(ModelObject compare, DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = 
            new IdentityPair<ModelObject>(this, compare);

        // Deltas are memoised per (this, compare) identity pair, so a pair met again in a cyclic
        // graph returns its stored result.
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // When compare is null, the delta only records a null mismatch: left false for this
            // object, right true for the missing one.
            if (compare == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(compare.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(compare.typeId());
                delta.setTypeIdDelta(typeIdDelta);

            }
            else {
                List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes((DbrAoReroute) compare, context);

                // A null list from deltaAttributes leaves delta null, and a null delta stands for
                // "no differences found" for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // It should only be stored if something has been found.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(DbrAoReroute compare, 
                                                   DeltaContext context) {
        // Superclass attribute deltas come first. If no ClassDeltaPolicy is registered under
        // TYPE_ID, both own attributes are compared with their engines' default algorithm.
        List<AttributeDelta> deltas = super.deltaAttributes(compare, context);

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)
         context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._referenceFlightData.delta(this._referenceFlightData, compare._referenceFlightData, context));
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._aoWirProposals.delta(this._aoWirProposals, compare._aoWirProposals, context));
        }
        else {
            // With a policy, only the attributes it lists are compared, each with its own
            // algorithm; a policy naming only aoWirProposals leaves referenceFlightData out of the
            // delta.
            if (classPolicy.containsAttribute(Attributes.referenceFlightData)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.referenceFlightData);
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._referenceFlightData.delta(this._referenceFlightData, compare._referenceFlightData, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.aoWirProposals)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aoWirProposals);
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._aoWirProposals.delta(this._aoWirProposals, compare._aoWirProposals, algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Lists timeStamp and error, for which this class has no fields, along with its two own
     * attributes. Every constant, and the class itself below, reports support for any version.
     */
    public enum Attributes implements Versioned {
        timeStamp, error, referenceFlightData, aoWirProposals;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) { 
        return true;	
    }

    public static class Engine extends Reply.Engine {

        /**
         * The one engine that every instance method reaches through Engine.instance for its
         * per-attribute work.
         */
        public static final Engine instance = new Engine(DbrAoReroute.class, false, false);

        // Attribute engines
        public AttributeEngine<Attributes> _referenceFlightData;
        public AttributeEngine<Attributes> _aoWirProposals;

        // Constructors
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {

            // The superclass engines are set up first, before this class adds its two attribute
            // engines.
            super.initialise();

            // A single affectingContexts set is shared by both attribute engines, while each
            // attribute gets its own empty contextual maps, so only the default engines are
            // configured.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Class Attribute - referenceFlightData
            TypeEngine defaultEngine = new ClassTypeEngine(WirReferenceFlight.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _referenceFlightData = new AttributeEngine<Attributes>(Attributes.referenceFlightData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Class Attribute - aoWirProposals
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(WirProposal.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _aoWirProposals = new AttributeEngine<Attributes>(Attributes.aoWirProposals, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Returns a blank instance with both attributes null.
         */
        public DbrAoReroute create() {
            return new DbrAoReroute();
        }
    }    
}
