package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * State type with no attributes of its own. Copy, equality, validation and delta all defer to
 * ReducedUnitState, and this class adds only the AoccState type checks.
 */
public class AoccState extends ReducedUnitState
    {
    /**
     * Fixed at 1. Changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * delta() compares this value with the other object's typeId(). The cast there relies on no
     * other class reporting this same value.
     */
    public static final String TYPE_ID = "_env_ut_AoccState";

    /**
     * Specifies the identifier that is attributed to {@link AoccState} type.
     * 
     * @return the {@link AoccState} identifier.
     */
    public String typeId()
        {
        return TYPE_ID;
        }

    /**
     * Provides access to the identifier specific to this class for the identification
     * of the state of an object instance.
     * 
     * @return the {@link Object} that represents the associated object instance ID.
     */
    public Object deltaId()
        {
        // Delta tracking keys on the instance itself, so two equal but distinct objects are
        // tracked separately.
        return this;
        }

    /**
     * Returns this type's identifier when invoked from this class or its direct
     * superclass, otherwise delegates to the parent type.
     * 
     * @return String the type identifier for the invoking class.
     */
    public String typeId(Class<?> invokerClass)
        {

        // Invokers of AoccState and ReducedUnitState both get this id. Any other invoker gets
        // whatever the parent answers.
        if(invokerClass != AoccState.class &&
           invokerClass != AoccState.class.getSuperclass())
            {
              return super.typeId(invokerClass);
            }

        return TYPE_ID;
        }

    /**
     * Compute a hash code for this object.
     * 
     * @return int the hash code for this object.
     */
    public int hashCode()
        {

        // No fields are added here, so the parent hash stays consistent with deepEquals, which
        // also compares only inherited state.
        int code = super.hashCode();

        return code;
        }

    @Override
    public AoccState copy() 
        {
        // Copies made here always use the IEM exchange model. Call deepCopy with another
        // CopyContext for a different model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
        }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
        {
        // The same instance counts as equal without consulting the parent or the context.
        boolean equals = (this == o);

        // The parent comparison runs before the type check. An object of another class that
        // matches on inherited state still gives false.
        if(!equals && 
           super.deepEquals(o, context) &&
           (o instanceof AoccState))
            {
            equals = true;
            }

        return equals;
        }

    /**
     * The validate operation checks that this object is in a valid state.
     * 
     * @param context validation engine we are nested in.
     * @param version version of the IEM we are validating for.
     * @return The list of validation errors as an @{ClassTypeValidationError} instance.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
        {
        ClassTypeValidationError error = null;

        if(context.wasVisited(this))
            {
            // This object has already been visited during this validation
            // so just use the previously generated error information.
            
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
            }
        else
            {
            // Mark that we have visited this node so that cycles do not
            // cause us to never exit the structure.
            
            context.setVisited(this);
            
            // Generate the errors for this structure.
            
            error = validateClass(context, version);
            
            // Save the generated error so that we can use it later if this
            // object is revisited whilst we try and generate the errors for
            // that other object.
            
            context.setVisitedDetails(this, error);            
            }

        return error;
        }

    /**
     * The validate operation checks that this object is in a valid state.
     * 
     * @param context validation engine we are nested in.
     * @param version version of the IEM we are validating for.
     * @return The list of validation errors as an @{ClassTypeValidationError} instance.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
        {
        ClassTypeValidationError error;

        // Let's call our parent type...
        error = super.validateClass(context, version);

        // Call validate attributes...
        List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);

        // This type declares no element errors and no error map, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(
            typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
        }

    /**
     * The validateAttributes operation checks that this object is in a valid state.
     * 
     * @param context validation engine we are nested in.
     * @param version version of the IEM we are validating for.
     * @return The list of validation errors as an @{AttributeValidationError} instance.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
        {
        // There are no attribute rules of its own, so the result is always null.
        List<AttributeValidationError> errors = null;

        return errors;
        }

    /**
     * Get a deep copy of this object.
     * 
     * @param context CopyContext for the operation.
     * @return a copy object of type AoccState.
     */
    public AoccState deepCopy(CopyContext context) 
        {

        // The copy is created as AoccState so it keeps this typeId.
        AoccState copy = new AoccState();

        deepCopyAttributes(copy, context);

		return copy;
        }


    /**
     * Copy the attributes for this object to the passed in object.
     * 
     * @param copy A copy object of type {@link AoccState}.
     * @param context CopyContext for the operation.
     */
    protected void deepCopyAttributes(AoccState copy, CopyContext context) 
        {
        // All copied state lives in the parent. Attributes added later belong after this call.
        super.deepCopyAttributes(copy, context);

        } 

    /**
     * The delta operation provides the differences between this object and another one 
     * if it is of the same type.
     * 
     * @param o The @{ModelObject} instance that is compared to 'this'.
     * @param context The @{DeltaContext} instance that allows to track object's states.
     * @return The delta between 'this' and the passed instance as a @{ClassTypeDelta} instance.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
        {

        ClassTypeDelta delta = null;

        // The key holds both instances, so the same pair reached twice, including through a cycle,
        // reuses the first result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
            {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
            }

        else
            {
            // The pair is marked before anything is computed, so a cycle back to it ends instead
            // of recursing.
            context.setVisited(identityPair);

            if (o == null)
                {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                // Left is this side, which is never null here. Right records that the other side
                // is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
                }

            else if (!typeId().equals(o.typeId()))
                {
                // Objects of different types are not compared attribute by attribute. Only the two
                // ids are reported, for example "_env_ut_AoccState" against "_env_ut_AocuState".
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
                }

            else
                {
                // The cast holds because the type ids match. A subclass reporting the same id also
                // reaches this branch.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AoccState) o, context);

                // A null list produces no delta, so the method returns null for this pair.
                if (attributeDeltaList != null)
                    {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // The array is sized to the list, so toArray fills it in place.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                    }
                }

            // Only found differences are stored. A pair without differences is remembered only by
            // its visited mark.
            if (delta != null)
                {
                context.setVisitedDetails(identityPair, delta);
                }
            }

        return delta;
        }


    /**
     * Provide the list of differences between the attribute values of the two instances
     * after verifying that their type is compatible.
     * 
     * @param that The reference/base model of the comparison instance.
     * @param context The @{DeltaContext} used for object's states tracking.
     * @return Differences list between both instances as a list of @{AttributeDelta}
     * instances.
     */
   protected List<AttributeDelta> deltaAttributes(AoccState that, DeltaContext context)
        {
        // Only inherited attributes are compared here.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
        }

    /**
     * Enumeration of the attributes.
     */
    public enum Attributes implements Versioned
        {
        /**
         * Attribute names for this type. None is limited by version, since isSupportedBy below
         * always returns true.
         */
        period,               
        name,               
        note,               
        country,               
        addresses,               
        aerodromeUnits,               
        airspaceUnits,               
        relatedRoutes,               
        ifpsErrorGroup,               
        delegatedAirspaces,               
        childUnits,               
        getMessageFromUnits,               
        messageRequirement,               
        oldIfpzInOut,               
        parentUnits,               
        passMessageToUnits;               

        public boolean isSupportedBy(NMVersion version) 
            {
            return true;
            }
        }



    /**
     * Indicate whether this entity is supported for the version passed in.
     * 
     * @param version The version for which to test the support.
     * @return boolean Whether this element and its attributes are still supported.
     */
    public boolean isSupportedBy(NMVersion version)
        {
        // The version is ignored, so any value, null included, gives true.
        return true;
        }


    /**
     * Static engine class for the {@link AoccState} type.
     */
    public static class Engine extends ReducedUnitState.Engine
        {
        /**
         * Shared engine created when the class loads. The flags match the declaration, which is
         * neither abstract nor final.
         */
        public static final Engine instance = new Engine(AoccState.class, /*isAbstract=*/ false, /*isFinal=*/ false);

        /**
         * Constructor for the AoccState engine class.
         * 
         * @param type the default created Java class.
         * @param isAbstract whether the current type is declared as 'abstract'.
         * @param isFinal whether the type is declared as 'final'.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
            {
            super(type, isAbstract, isFinal);
            }

        protected void initialise()
            {
            // Adds no setup beyond the parent's.
            super.initialise();
            }

        public AoccState create()
            {
            // Returns a fresh empty instance, not a copy.
            return new AoccState();
            }            
        }
    }
