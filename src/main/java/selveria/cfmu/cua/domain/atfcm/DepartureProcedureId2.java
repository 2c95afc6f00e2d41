/*
 * Holds a departure procedure id and an aerodrome id as two string attributes, and supports
 * comparing, copying, validating and diffing them as a model object. The class only orders the
 * calls and combines the results; the static Engine singleton holds one AttributeEngine per
 * attribute, and those engines do the work on each value. Validation and delta record each visited
 * object, or visited object pair, in the caller's context, so a repeat visit returns the stored
 * result instead of computing it again. equals works through deepEquals with an IEM EqualsContext,
 * while hashCode returns a constant.
 */
package selveria.cfmu.cua.domain.atfcm;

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
 * <code>DepartureProcedureId2</code> type.
 * 
 * Explicit Model Class implementing the related NM type.
 * 
 */
public class DepartureProcedureId2
    implements ModelClass
{

    // --- TYPE -----------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * String id for this type.
     */
    public static final String TYPE_ID = "_atfcm_DepartureProcedureId2";

    /**
     * This id is compared with the other object's typeId() in delta to decide whether attributes
     * can be diffed, and it keys the class-level error built in validateClass.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so two distinct instances with equal
     * attributes still have different delta ids.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored because this type implements ModelClass directly and has no
     * model supertype whose id could be asked for instead.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    // --- ATTRIBUTES -----------------------------------------------------

    /**
     * _departureProcedureId attribute
     * <P>
     * AM Engine: AttributeEngine<Attributes>
     * <P>
     */
    private String _departureProcedureId;

    /**
     * Set the _departureProcedureId attribute.
     * 
     * @param arg the new value for the attribute.
     */
    public void setDepartureProcedureId(final String arg)
    {
        // The value is stored unchecked; its format is only checked later, when validateAttributes
        // passes it to the attribute engine.
        _departureProcedureId = arg;
    }

    /**
     * Get the _departureProcedureId attribute.
     *
     * @return the current value of the _departureProcedureId attribute.
     */
    public String getDepartureProcedureId()
    {
        return _departureProcedureId;
    }

    /**
     * _aerodromeId attribute
     * <P>
     * AM Engine: AttributeEngine<Attributes>
     * <P>
     */
    private String _aerodromeId;

    /**
     * Set the _aerodromeId attribute.
     * 
     * @param arg the new value for the attribute.
     */
    public void setAerodromeId(final String arg)
    {
        _aerodromeId = arg;
    }

    /**
     * Get the _aerodromeId attribute.
     *
     * @return the current value of the _aerodromeId attribute.
     */
    public String getAerodromeId()
    {
        return _aerodromeId;
    }

    // --- Object ----------------------------------------------------------

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so the hash stays consistent with the field-based deepEquals
        // behind equals whatever the attribute values are.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Only ComplexModelObject arguments can compare equal; null fails instanceof and gives
        // false, as does any other type.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    // --- ModelClass ------------------------------------------------------

    /**
     * Current version of the NM.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] { 24, 0 ,0 });

    /**
     * {@inheritDoc} Validate this instance based on the Current
     * Version of the NM.
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // CURRENT_VERSION is built from the parts 24, 0, 0, and every overload without an explicit
        // version validates against it.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc} Validate this instance based in the NM version
     * supplied.
     */
    @Override
    public final ClassTypeValidationError validate(String role,
                                                   NMVersion version) {
        // Each call builds a fresh IEM ValidateContext with the DEFAULT validation context and the
        // given role, so its visited record starts empty.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    /**
     * {@inheritDoc} Validate this instance based on the Current Version of the NM and the
     * supplied ValidateContext.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // This keeps the caller's context, and therefore its visited record, so an object reached
        // twice within one validation pass is validated once.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * {@inheritDoc} 
     * 
     * @return a delta between this object and other, or null if no delta exists.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh IEM DeltaContext is used; the result is null when neither the type nor any
        // attribute differs.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * {@inheritDoc} 
     * 
     * @return a deep copy of this object and everything it references.
     */
    @Override
    public DepartureProcedureId2 copy() {
        // The copy gets a fresh IEM CopyContext, and the cast-free return type comes from the
        // covariant deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Both attributes must match through their attribute engines, and the && stops at the first
     * mismatch. A non-identical argument that is not a DepartureProcedureId2, including null,
     * gives false.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context) {
        boolean equals = (this == o);
        if (!equals && (o instanceof DepartureProcedureId2)) {
            DepartureProcedureId2 that = (DepartureProcedureId2)o;
            equals =
                (Engine.instance._departureProcedureId.deepEquals(_departureProcedureId,
                                                                  that._departureProcedureId,
                                                                  context) &&
                 Engine.instance._aerodromeId.deepEquals(_aerodromeId,
                                                         that._aerodromeId,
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
        // The object is marked visited before validateClass runs, so re-entering it during the
        // same pass does not recurse again. Later visits return the stored error, which is null
        // when the object had no errors.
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
     * Perform validation at a Class level and construct the validation
     * error for this object using this information.
     * 
     * @param context the ValidateContext for this validation.
     * @param version the NM to validate against.
     * 
     * @return the validation error for this class.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // error stays null unless the version check fails, so ClassTypeEngine.add then only has
        // the attribute errors to combine.
        ClassTypeValidationError error = null;

        // Report an unsupported version.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Get errors for the attributes of this class.
        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // These are passed as null because this class adds no element-level or named validation
        // errors of its own.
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
        // The list starts null, and each AttributeEngine.add returns the list to carry forward;
        // departureProcedureId is checked before aerodromeId.
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._departureProcedureId.validate(_departureProcedureId,
                                                                               context,
                                                                               version));
        errors =
            AttributeEngine.add(errors,
                                Engine.instance._aerodromeId.validate(_aerodromeId,
                                                                      context,
                                                                      version));
        return errors;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public DepartureProcedureId2 deepCopy(CopyContext context) {
        // A plain new instance is filled by deepCopyAttributes, which subclasses can extend to
        // copy their own fields after these.
        DepartureProcedureId2 copy =
            new DepartureProcedureId2();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Deep copy the attributes for this object.
     */
    protected void deepCopyAttributes(DepartureProcedureId2 copy,
                                      CopyContext context)
    {
        // Attributes
        copy._departureProcedureId =
                (String)Engine.instance._departureProcedureId.deepCopy(_departureProcedureId,
                                                                       context);
        // Each value passes through its attribute engine's deepCopy and is cast back to String,
        // since the engine returns Object.
        copy._aerodromeId =
                (String)Engine.instance._aerodromeId.deepCopy(_aerodromeId,
                                                              context);
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // The result is cached per (this, o) pair in the context, so a pair reached again during
        // one diff returns the same delta.
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair =
            new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta =
                (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // The pair is marked visited before any work is done, so recursion back into the same
            // pair stops here.
            context.setVisited(identityPair);
            // A null other gives a null-delta with left FALSE and right TRUE, which means this
            // side is present and the other side is null.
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
                    deltaAttributes((DepartureProcedureId2)o, context);
                // A null attribute list means no attribute differed, so delta stays null. For
                // example, if only aerodromeId differs, the list holds one entry and the array has
                // length 1.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as visited details; an equal pair stays marked
            // visited with nothing recorded.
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
    protected List<AttributeDelta> deltaAttributes(DepartureProcedureId2 that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // Without a policy for this type, both attributes are diffed with their default algorithm.
        // With a policy, only the attributes it contains are diffed, each with the algorithm it
        // names; a policy that lists only aerodromeId ignores any departureProcedureId change.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._departureProcedureId.delta(_departureProcedureId,
                                                                                that._departureProcedureId,
                                                                                context));
            deltas =
                AttributeEngine.add(deltas,
                                    Engine.instance._aerodromeId.delta(_aerodromeId,
                                                                       that._aerodromeId,
                                                                       context));
        } else {
            TypeDeltaAlgorithm typeDeltaAlgorithm;
            if (classPolicy.containsAttribute(Attributes.departureProcedureId)) {
                typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.departureProcedureId);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._departureProcedureId.delta(_departureProcedureId,
                                                                                    that._departureProcedureId,
                                                                                    typeDeltaAlgorithm,
                                                                                    context));
            }
            if (classPolicy.containsAttribute(Attributes.aerodromeId)) {
                typeDeltaAlgorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodromeId);
                deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._aerodromeId.delta(_aerodromeId,
                                                                           that._aerodromeId,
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
         * These constants key the attribute engines and the ClassDeltaPolicy lookups in
         * deltaAttributes.
         */
        departureProcedureId,
        aerodromeId;

        /**
         * Each attribute reports itself supported for any NM version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * The class reports itself supported for every version, so validateClass never adds an
     * unsupported-version error for this type.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * ClassEngine implementation for DepartureProcedureId2.
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * The Engine instance for DepartureProcedureId2.
         */
        public final static Engine instance =
            new Engine(DepartureProcedureId2.class, false, false);

        // Attributes
        public AttributeEngine<Attributes> _departureProcedureId;
        /**
         * Both attribute engines are assigned in initialise(), not in the constructor, and stay
         * null until it has run.
         */
        public AttributeEngine<Attributes> _aerodromeId;

        /**
         * Constructor for the Engine instance.
         */
        protected Engine(Class<?> type,
                         boolean isAbstract,
                         boolean isFinal)
        {
            // The raw Class cast passes the wildcard type to the superclass constructor unchanged;
            // the instance is created as neither abstract nor final.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * {@inheritDoc} 
         */
        @Override
        protected void initialise() {
            // The superclass setup runs first, then the per-attribute engines are built.
            super.initialise();

            // This single set is passed to both attribute engines, so they share the same
            // affecting-contexts object.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // _departureProcedureId attribute engine.
            TypeEngine defaultEngine =
                new TypedefTypeEngine(ProcedureDataTypeEngine.instance);
            // These maps are left empty, so only the default type engine and the default presence
            // apply, whatever the validation context.
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _departureProcedureId =
                new AttributeEngine<Attributes>(Attributes.departureProcedureId,
                                                false,
                                                defaultEngine,
                                                contextualEngines,
                                                contextualOptionality,
                                                affectingContexts);
            // _aerodromeId attribute engine.
            defaultEngine =
                new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);
            // New maps are made instead of reusing the previous ones, so the two attribute engines
            // do not share map instances.
            contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
            contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _aerodromeId =
                new AttributeEngine<Attributes>(Attributes.aerodromeId,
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
        public DepartureProcedureId2 create() {
            // The new instance has both attributes null until they are set or filled by
            // deepCopyAttributes.
            return new DepartureProcedureId2();
        }
    }
}
