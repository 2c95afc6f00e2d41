/*
 * Extends RouteSourceAndId with one nested attribute, _id, which holds a DepartureProcedureId2.
 * Each operation first runs the superclass's version and then handles _id. deepEquals requires
 * super.deepEquals to pass, validateClass starts from the superclass error, deepCopyAttributes
 * copies inherited fields first, and deltaAttributes starts from the superclass list. The Engine
 * extends the superclass engine and adds an attribute engine that wraps
 * DepartureProcedureId2.Engine.instance, which ties _id's handling to that class's engine.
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

/**
 * <code>DepartureProcedureSourceAndId</code> type.
 * 
 * Explicit Model Class implementing the related NM type.
 * 
 */
public class DepartureProcedureSourceAndId
    extends RouteSourceAndId
{

    // --- TYPE -----------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * String id for this type.
     */
    public static final String TYPE_ID = "_atfcm_DepartureProcedureSourceAndId";

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId() {
        // This overrides the superclass id, so delta's type comparison and validateClass's error
        // key use this subtype's id.
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object deltaId() {
        // The instance itself is the delta identity, as in the superclass hierarchy.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        // An invoker that is this class or its direct superclass gets this TYPE_ID; any other
        // invoker gets whatever the superclass answers. For example, passing
        // RouteSourceAndId.class yields this subtype's id.
        return invokerClass == DepartureProcedureSourceAndId.class ||
            invokerClass == DepartureProcedureSourceAndId.class.getSuperclass() ?
            TYPE_ID : super.typeId(invokerClass);
    }

    // --- ATTRIBUTES -----------------------------------------------------

    /**
     * _id attribute
     * <P>
     * AM Engine: AttributeEngine<Attributes>
     * <P>
     * EM definition: class:_atfcm_DepartureProcedureId2
     * <P>
     */
    private DepartureProcedureId2 _id;

    /**
     * Set the _id attribute.
     * 
     * @param arg the new value for the attribute.
     */
    public void setId(final DepartureProcedureId2 arg)
    {
        // The reference is stored as given without copying, so the caller and this object share
        // the same DepartureProcedureId2.
        _id = arg;
    }

    /**
     * Get the _id attribute.
     *
     * @return the current value of the _id attribute.
     */
    public DepartureProcedureId2 getId()
    {
        return _id;
    }

    // --- Object ----------------------------------------------------------

    @Override
    public int hashCode() {
        // _id is not mixed in, so the hash depends only on what the superclass computes.
        int code = super.hashCode();
        return code;
    }

    // --- ModelClass ------------------------------------------------------

    /**
     * {@inheritDoc} 
     * 
     * @return a deep copy of this object and everything it references.
     */
    @Override
    public DepartureProcedureSourceAndId copy() {
        // The fresh IEM CopyContext reaches the nested _id copy through the attribute engine.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context) {
        // The superclass comparison runs first; if it fails, or the argument is not this subtype,
        // the result is false without _id being compared.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, context) &&
            (o instanceof DepartureProcedureSourceAndId))
        {
            DepartureProcedureSourceAndId that = (DepartureProcedureSourceAndId)o;
            equals =
                (Engine.instance._id.deepEquals(_id,
                                                that._id,
                                                context));
        }
        return equals;
    }

    /**
     * {@inheritDoc} 
     *
     * Perform context validation. VisitedDetails is a
     * ClassTypeValidationError.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        // As in other model classes, the object is marked visited before validateClass so that
        // cycles do not recurse, and the stored error is reused on later visits.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Perform validation at a Class level and construct the validation error for
     * this object using this information.
     *
     * @param context the ValidateContext for this validation.
     * @param version the NM to validate against.
     * 
     * @return the validation error for this class and its supertypes.
     */
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // The superclass error, which covers the inherited attributes, becomes the base, and this
        // class's _id errors are combined into it under this typeId.
        ClassTypeValidationError error = super.validateClass(context, version);

        // Get errors for the attributes of this class.
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // Passed as null because this subclass contributes no element-level or named errors.
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        // Construct the class error
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Perform validation at an attribute level and add the
     * attribute validation errors to the attributeValidationErrorList.
     * 
     * @param context the ValidateContext for this validation.
     * @param version the NM version to validate supported attributes against.
     * 
     * @return the attributeErrorList
     */
    private List<AttributeValidationError>
        validateAttributes(ValidateContext context,
                           NMVersion version)
    {
        // Only _id is validated here; inherited attributes were already covered by
        // super.validateClass.
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._id.validate(_id,
                                                             context,
                                                             version));
        return errors;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public DepartureProcedureSourceAndId deepCopy(CopyContext context) {
        // Instantiating this subtype, not the superclass, keeps the copy's runtime type, and the
        // call below fills both inherited and own fields.
        DepartureProcedureSourceAndId copy =
            new DepartureProcedureSourceAndId();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy the attributes for this object.
     */
    protected void deepCopyAttributes(DepartureProcedureSourceAndId copy,
                                      CopyContext context)
    {
        // Inherited attributes are copied first, then _id is copied deeply through its engine and
        // cast back from Object.
        super.deepCopyAttributes(copy, context);
        // Attributes
        copy._id =
                (DepartureProcedureId2)Engine.instance._id.deepCopy(_id,
                                                                    context);
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // The null, type-id and attribute cases follow the same order as in DepartureProcedureId2.
        // The attribute list here also includes the superclass's attribute deltas.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta =
                (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marking the pair visited before diffing stops recursion when a nested attribute
            // leads back to the same pair.
            context.setVisited(identityPair);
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
            } else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((DepartureProcedureSourceAndId)o, context);
                // A null list means neither inherited attributes nor _id differed, so no delta is
                // returned and none is cached.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Perform delta at an attribute level and add the attribute deltas to
     * the attributeDeltaList.
     * 
     * @param that the object to compare this with
     * @param context the DeltaContext for this operation
     * 
     * @return attributeDeltaList
     */
    protected List<AttributeDelta> deltaAttributes(DepartureProcedureSourceAndId that,
                                                   DeltaContext context)
    {
        // The inherited attribute deltas come first; if the superclass returns null and _id is
        // unchanged, the result stays null.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy looked up under this TYPE_ID governs only _id here. Without a policy _id is
        // always diffed, and with one it is diffed only if the policy lists it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._id.delta(_id,
                                                              that._id,
                                                              context));
        } else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._id.delta(_id,
                                                                  that._id,
                                                                  typeDeltaAlgorithm,
                                                                  context));
            }
        }
        return deltas;
    }

    /**
     * Enum for the attributes.
     */
    public enum Attributes
        implements Versioned
    {
        /**
         * The only attribute this subclass adds; it keys _id's engine and the policy lookups.
         */
        id;

        /**
         * The id attribute reports support for any NM version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        // This subtype reports support for every version.
        return true;
    }

    /**
     * ClassEngine implementation for DepartureProcedureSourceAndId.
     */
    public static class Engine
        extends RouteSourceAndId.Engine
    {
        /**
         * The Engine instance for DepartureProcedureSourceAndId.
         */
        public final static Engine instance =
            new Engine(DepartureProcedureSourceAndId.class, false, false);

        // Attributes
        public AttributeEngine<Attributes> _id;

        /**
         * Constructor for the Engine instance.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            // The type and flags are passed to the superclass engine; this instance is created as
            // neither abstract nor final.
            super(type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc} 
         */
        @Override
        protected void initialise() {
            // The superclass engine is initialised first, so the inherited attribute engines exist
            // before _id's engine is added.
            super.initialise();

            // The set starts empty and is handed to _id's engine unchanged.
            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();
            // _id attribute engine.
            TypeEngine defaultEngine =
                new ClassTypeEngine(DepartureProcedureId2.Engine.instance);
            // These maps are empty, so _id uses the default class engine and default presence in
            // every validation context.
            Map<ValidationContext,TypeEngine> contextualEngines =
                new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            // _id's engine delegates through a ClassTypeEngine over
            // DepartureProcedureId2.Engine.instance, which is how nested validate, copy, equals
            // and delta calls reach that type.
            _id =
                new AttributeEngine<Attributes>(Attributes.id,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
        }

        /**
         * {@inheritDoc} 
         */
        @Override
        public DepartureProcedureSourceAndId create() {
            // The new instance has _id null, and inherited fields are left as the superclass
            // constructor sets them.
            return new DepartureProcedureSourceAndId();
        }
    }
}
