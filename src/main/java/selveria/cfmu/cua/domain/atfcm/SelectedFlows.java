package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Class SelectedFlows is a container for flows. SelectedFlows contains a
 * flow identifier, a flow role selection and an array of traffic types that
 * are assigned to the flow.
 */
public class SelectedFlows implements ModelClass {
    /** SerialVersionUID. */
    private static final long serialVersionUID = 1L;
    /** Type Id. */
    public static final String TYPE_ID = "_atfcm_SelectedFlows";
    /** Flow identifier. */
    private String _flowId;
    /** Flow role selection. */
    private AbstractFlowRoleSelection _flowRoleSelection;
    /** Traffic types to be assigned to the flow. */
    private int[] _flowTrafficTypes;

    /**
     * Retrieves the model class type.
     * @return The type code of this class.
     */
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The invoking class does not change the type id.
        return typeId();
    }

    /**
     * Sets the flow identifier.
     * @param anFlowId
     *            The flow identifier to set.
     */
    public void setFlowId(String anFlowId) {
        _flowId = anFlowId;
    }

    /**
     * Retrieves the flow identifier.
     * @return String The flow identifier.
     */
    public String getFlowId() {
        return _flowId;
    }

    /**
     * Sets the flow role selection.
     * @param aFlowRoleSelection
     *            The flow role selection to set.
     */
    public void setFlowRoleSelection(AbstractFlowRoleSelection aFlowRoleSelection) {
        _flowRoleSelection = aFlowRoleSelection;
    }

    /**
     * Retrieves the flow role selection.
     * @return the flow role selection.
     */
    public AbstractFlowRoleSelection getFlowRoleSelection() {
        return _flowRoleSelection;
    }

    /**
     * Sets the list of traffic types to be associated to the flow.
     * @param aFlowTrafficTypes
     *            The list of traffic types to set.
     */
    public void setFlowTrafficTypes(int[] aFlowTrafficTypes) {
        // The array is stored as given, so later changes by the caller are seen through this
        // object.
        _flowTrafficTypes = aFlowTrafficTypes;
    }

    /**
     * Retrieves the list of traffic types associated to the flow.
     * @return The list of traffic types associated to the flow.
     */
    public int[] getFlowTrafficTypes() {
        return _flowTrafficTypes;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to the same value, so objects that are deep-equal always share a
        // hash code, even after a mutable field such as the array changes.
        int code = 0;
        // no class fields considered for computing hashCode
        return code;
    }

    @Override
    public final boolean equals(final Object o) {
        // only complex objects can be compared with this class (for example, it is not possible to
        // compare with primitives or collections)
        if (o instanceof ComplexModelObject) {
            // Equality is deep and uses the IEM exchange model, so two distinct instances with
            // equal attributes are equal.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used when no version is given.
     */
    private static final NMVersion CURRENT_VERSION  = NMVersion.getNMVersion(new int[]{24, 0, 0});
 
    @Override
    public final ClassTypeValidationError validate(final String contextName) {
        // Validation without an explicit version checks against version 24.0.0.
        return validate(contextName, CURRENT_VERSION);
    }
    @Override
    public final ClassTypeValidationError validate(final String contextName, final NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, contextName),
                version);
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext validateContext) {
        // Same default version as the other validate overloads, so results do not depend on which
        // entry point is used.
        return validate(validateContext, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(final ModelObject right) {
        // A delta without a context uses a new IEM context, so no visited pairs are shared with
        // other calls.
        return delta(right, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public SelectedFlows copy() {
        // A copy uses the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject obj, final EqualsContext equalsContext) {
        // The same reference is equal without comparing attributes. Any object that is not a
        // SelectedFlows is unequal.
        boolean bEquals = this == obj;
        // compare only if the objects are not the same (on reference) and
        // if the object is a SelectedFlows
        if (!bEquals && obj instanceof SelectedFlows) {
            // compare the attribute values taking into account the possibility that they may be null
            final SelectedFlows that = (SelectedFlows) obj;
            // Each attribute engine compares its values, handling null values, and comparison
            // stops at the first attribute that differs.
            bEquals =
                // _flowId is a class attribute having a typedef type engine
                Engine.instance._flowId.deepEquals(this._flowId, that._flowId, equalsContext)
                // _flowRoleSelection is a class attribute having a class type engine
                && Engine.instance._flowRoleSelection.deepEquals(this._flowRoleSelection, that._flowRoleSelection,
                        equalsContext)
                // _flowTrafficTypes is a class attribute having an array type engine
                && Engine.instance._flowTrafficTypes.deepEquals(this._flowTrafficTypes, that._flowTrafficTypes,
                        equalsContext);        }
  
        return bEquals;
    }
 
    @Override
    public ClassTypeValidationError validate(final ValidateContext validateContext, final NMVersion version) {
        ClassTypeValidationError validationError = null;
        // The object is marked visited before its class is validated, so a reference cycle leading
        // back to this object stops here instead of recursing without end. The details are stored
        // only after validateClass returns, and each later visit in the same context reuses them.
        if (validateContext.wasVisited(this)) {
            // was already visited in the context so returns the remembered details
            validationError = (ClassTypeValidationError) validateContext.getVisitedDetails(this);
        } else {
            validateContext.setVisited(this);
            // validate the class type
            validationError = validateClass(validateContext, version);
            // remember this object visited for the validation context
            validateContext.setVisitedDetails(this, validationError);
        }
        return validationError;
    }


    /**
     * Class validation. Called by {@link #validate(ValidateContext, NMVersion)} only if the class
     * was not visited before.
     *
     * @param validateContext        the validation context.
     * @param version                the version to validate against.
     * @return the validation fault.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext validateContext, final NMVersion version) {
        //
        // check that the class is supported by the version
        //
        ClassTypeValidationError result = null;
        if (!isSupportedBy(version)) {
            result = new ClassTypeValidationError(); 
            result.setUnsupportedVersion(version.format(3));
        } 
        //
        // validate the class attributes
        // add them to the class type fault only if there are fault messages
        //
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(validateContext, version);

        //
        // combine the class and attribute faults
        //
        String[] emElementErrorsStr = null;
        // This class has no element-level or map-level errors, so both are passed as null and only
        // the class and attribute results are combined.
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        result = ClassTypeEngine.add(typeId(), result, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return result;

    }



    /**
     * Attributes are validated in declaration order and their errors are collected into one list,
     * starting from null.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext validateContext, final NMVersion version) {
        List<AttributeValidationError> attributeErrors = null;
 
        // validate the class attribute _flowId
        attributeErrors = AttributeEngine.add(attributeErrors, 
                Engine.instance._flowId.validate(this._flowId, validateContext, version));
        // validate the class attribute _flowRoleSelection
        attributeErrors = AttributeEngine.add(attributeErrors, 
                Engine.instance._flowRoleSelection.validate(this._flowRoleSelection, validateContext, version));
        // validate the class attribute _flowTrafficTypes
        attributeErrors = AttributeEngine.add(attributeErrors, 
                Engine.instance._flowTrafficTypes.validate(this._flowTrafficTypes, validateContext, version));
        return attributeErrors;
    }



    @Override
    public SelectedFlows deepCopy(final CopyContext copyContext) {
        // The copy starts empty and each attribute is copied through its engine so the copy
        // context applies to all of them.
        final SelectedFlows copy = new SelectedFlows();

        // copy the class attributes
        deepCopyAttributes(copy, copyContext);
 
        return copy;
    }


    protected void deepCopyAttributes(final SelectedFlows copy, final CopyContext copyContext) {
        // copy the class attribute _flowId
        copy._flowId  = 
            (String) Engine.instance._flowId.deepCopy(this._flowId, copyContext);

        // copy the class attribute _flowRoleSelection
        copy._flowRoleSelection  = 
            (AbstractFlowRoleSelection) Engine.instance._flowRoleSelection.deepCopy(this._flowRoleSelection, copyContext);

        // copy the class attribute _flowTrafficTypes
        copy._flowTrafficTypes  = 
            (int[]) Engine.instance._flowTrafficTypes.deepCopy(this._flowTrafficTypes, copyContext);

    }


    @Override
    public ClassTypeDelta delta(final ModelObject right, final DeltaContext deltaContext) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, right);
        // Deltas are remembered per IdentityPair of this and right, so each pair is compared once
        // per context. The pair is marked visited before the attributes are compared, which stops
        // cycles between object graphs.
        if (deltaContext.wasVisited(identityPair)) {
            // was already visited in the context so returns the remembered delta
            delta = (ClassTypeDelta) deltaContext.getVisitedDetails(identityPair);
        } else {
            deltaContext.setVisited(identityPair);
            // a null right object or one of another type gives a null or type id delta
            if (right == null) {
                // Right is null but this object is not, so only a null delta is recorded and no
                // attributes are compared.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // this != null
                nullDelta.setLeft(false);
                // right == null
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(right.typeId())) {
                // Different types give a delta holding only the two type ids; attributes are not
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();

                // this.typeId()
                typeIdDelta.setLeft(typeId());
                // right.typeId()
                typeIdDelta.setRight(right.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast assumes any object reporting TYPE_ID is a SelectedFlows.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((SelectedFlows) right, deltaContext);

                // A null list means no attribute produced a delta, so equal objects give a null
                // delta rather than an empty one.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    
                    // set the type id from this object
                    delta.setTypeId(typeId());
                    // convert the list of attribute deltas to an array
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // When neither a null, type or attribute difference is found, delta stays null and
            // nothing is stored as details for the pair, though the pair is already marked
            // visited.
            if (delta != null) {
                // remember the delta computed for this pair in the context
                deltaContext.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes(final SelectedFlows that, final DeltaContext deltaContext) {
        List<AttributeDelta> deltas = null;

        // compute the deltas for class attributes only if the policy allows (or there is no policy for the class)
        ClassDeltaPolicy classPolicy = deltaContext.getPolicy(TYPE_ID);
        // With no policy registered for TYPE_ID every attribute is compared with its default
        // algorithm. With a policy, only the attributes it names are compared, each with the
        // algorithm the policy gives for it.
        if (classPolicy == null) {
            // compute the deltas for _flowId
            deltas = AttributeEngine.add(deltas, 
                    (Engine.instance._flowId.delta(this._flowId, that._flowId, deltaContext)));
            // compute the deltas for _flowRoleSelection
            deltas = AttributeEngine.add(deltas, 
                    (Engine.instance._flowRoleSelection.delta(this._flowRoleSelection, that._flowRoleSelection, deltaContext)));
            // compute the deltas for _flowTrafficTypes
            deltas = AttributeEngine.add(deltas, 
                    (Engine.instance._flowTrafficTypes.delta(this._flowTrafficTypes, that._flowTrafficTypes, deltaContext)));
        } else {
            // compute the deltas for _flowId only if this attribute is part of the class policy
            if (classPolicy.containsAttribute(SelectedFlows.Attributes.flowId)) {
                TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(SelectedFlows.Attributes.flowId);
                deltas = AttributeEngine.add(deltas, 
                    (Engine.instance._flowId.delta(this._flowId, that._flowId, deltaAlgorithm, deltaContext)));
            }
            // compute the deltas for _flowRoleSelection only if this attribute is part of the class policy
            if (classPolicy.containsAttribute(SelectedFlows.Attributes.flowRoleSelection)) {
                TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(SelectedFlows.Attributes.flowRoleSelection);
                deltas = AttributeEngine.add(deltas, 
                    (Engine.instance._flowRoleSelection.delta(this._flowRoleSelection, that._flowRoleSelection, deltaAlgorithm, deltaContext)));
            }
            // compute the deltas for _flowTrafficTypes only if this attribute is part of the class policy
            if (classPolicy.containsAttribute(SelectedFlows.Attributes.flowTrafficTypes)) {
                TypeDeltaAlgorithm deltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(SelectedFlows.Attributes.flowTrafficTypes);
                deltas = AttributeEngine.add(deltas, 
                    (Engine.instance._flowTrafficTypes.delta(this._flowTrafficTypes, that._flowTrafficTypes, deltaAlgorithm, deltaContext)));
            }
        }
 
        return deltas;
    }


    /**
     * The attributes/enums of this class.
     */
    public static enum Attributes implements Versioned {
        /**
         * Constant order matches the field order used in validation, copy and delta, so errors and
         * deltas are listed in this order.
         */
        flowId,
        flowRoleSelection,
        flowTrafficTypes, 
        ;

        /**
         * Every attribute is accepted in every version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    /**
     * Returns true for every version, so validateClass adds no unsupported-version error unless a
     * subclass overrides this.
     */
    public boolean isSupportedBy(NMVersion version) {
            return true;
    }
 
    public static class Engine extends ClassEngine {

        /**
         * A single shared engine, built as neither abstract nor final; every instance method
         * reaches attribute engines through it.
         */
        public static final Engine instance =  new Engine(SelectedFlows.class, false, false);

        public AttributeEngine<Attributes> _flowId;
        public AttributeEngine<Attributes> _flowRoleSelection;
        public AttributeEngine<Attributes> _flowTrafficTypes;

        /**
         * Constructor.
         * @param theEMClass The class of built type.
         */
        protected Engine(Class<?> theEMClass, boolean isAbstract, boolean isFinal) {
            // The raw Class cast lets any class literal be passed to the superclass constructor.
            super((Class) theEMClass, isAbstract, isFinal);
        }
  
        @Override
        protected void initialise() {
            super.initialise();
            // One set of validation contexts is shared by all three attribute engines, and it is
            // left empty.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> validationContexts;
            validationContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


            // Initialise the attribute engine for "flowId"         
            TypeEngine defaultTypeEngine =  
                new TypedefTypeEngine(
                    selveria.cfmu.cua.domain.atfcm.FlowIdEngine.instance);
 
            // The per-context type and presence maps stay empty, so the default type engine
            // applies in every context. Each attribute gets its own new maps below.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualTypes;
            contextualTypes = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> presenceAttributePresences;
            presenceAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _flowId =  
                new AttributeEngine( 
                   Attributes.flowId, /* attribute identifier */ 
                   false,
                   defaultTypeEngine,
                   contextualTypes,
                   presenceAttributePresences,
                   validationContexts);
 
            // Initialise the attribute engine for "flowRoleSelection"         
            defaultTypeEngine =   
                new ClassTypeEngine( 
                    selveria.cfmu.cua.domain.atfcm.AbstractFlowRoleSelection.Engine.instance);
 
            contextualTypes = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            presenceAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _flowRoleSelection =  
                new AttributeEngine( 
                   Attributes.flowRoleSelection, /* attribute identifier */ 
                   false,
                   defaultTypeEngine,
                   contextualTypes,
                   presenceAttributePresences,
                   validationContexts);
 
            // Initialise the attribute engine for "flowTrafficTypes"         
            defaultTypeEngine =   
                new ArrayTypeEngine(
                    null, 
                    null, 
                    false, 
                    false, 
                    false,
                    false,
                    new TypedefTypeEngine( 
                            selveria.cfmu.cua.domain.atfcm.FlightRateEngine.instance));
 
            // The array engine's element engine is a typedef of FlightRateEngine, so each int in
            // _flowTrafficTypes is validated and compared through it.
            contextualTypes = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            presenceAttributePresences = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _flowTrafficTypes =  
                new AttributeEngine( 
                   Attributes.flowTrafficTypes, /* attribute identifier */ 
                   false,
                   defaultTypeEngine,
                   contextualTypes,
                   presenceAttributePresences,
                   validationContexts);
 
 
        }
 
        @Override
        public SelectedFlows create() {
            // Returns an instance whose fields are all null.
            return new SelectedFlows();
        }
    }

}
