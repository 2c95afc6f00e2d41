package selveria.cfmu.cua.domain.env.pt;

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
 * Point subtype with no attributes of its own. Copy, equality, validation and delta all defer to
 * Point and add only a type check.
 */
public class CorPoint extends Point
{
    private static final long serialVersionUID = 1L;

    /**
     * <p>The type identifier for the Class CorPoint</p>
     */
    public static final String TYPE_ID = "_env_pt_CorPoint";

    /**
     * {@inheritDoc}
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Object deltaId()
    {
        // Deltas are matched by object identity, not by an attribute key.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public String typeId(Class<?> invokerClass)
    {
        // A caller passing this class or Point gets this type's identifier. Any other class falls
        // through to Point's mapping.
        if (invokerClass == CorPoint.class ||
            invokerClass == CorPoint.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    /**
     * <p>The unique attributes for the Class CorPoint</p>
     */
    public enum Attributes implements Versioned
    {
        uuid,
        uid,
        bid,
        states;

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every listed attribute is accepted by every NM version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // This type is supported by every NM version.
        boolean supported = true;
        return supported;
    }

    /**
     * Calculate a hashcode for this object, which is based on the identity attributes of this object.
     * @return The calculated hashcode
     */
    @Override
    public int hashCode()
    {
        // No extra state is kept here, so the hash stays the Point hash. Deep equality adds only a
        // type check, so deeply equal objects still hash alike.
        int result = super.hashCode();
        return result;
    }


    @Override
    public CorPoint copy()
    {
        // A copy made without a caller context always uses the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares this object with the specified object for deep equality.  Deep equality goes beyond the
     * usual object identity to include a deep comparison of the state of this object.
     * @param o The object to compare to.
     * @param context the context
     * @return true when this object is deeply equal to the specified object, false otherwise.
     */
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean result = this == o;
        // The Point comparison alone would accept another Point subtype with the same inherited
        // state, such as a GeoPoint. The instanceof check rejects it.
        result = result || (super.deepEquals(o, context) && (o instanceof CorPoint));

        return result;
    }

    /**
     * <p>Validate the whole object graph.</p>
     * @param context the context
     * @param version the NM version
     * @return validationError any ClassTypeValidationError, or null
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError validationError = null;

        // An object already reached in this pass returns its recorded result, so shared or cyclic
        // references are validated once.
        if (context.wasVisited(this) == true)
        {
            validationError = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before validating, so a path back to it during
            // validateClass stops at the check above instead of recursing.
            context.setVisited(this);
            validationError = validateClass(context, version);
            // The result is recorded even when it is null, unlike in delta.
            context.setVisitedDetails(this, validationError);
        }

        return validationError;
    }

    /**
     * <p>Validate the contents of attributes in the current class.</p>
     * @param context the context
     * @param version the NM version
     * @return validationError any ClassTypeValidationError, or null
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Inherited checks run first, and this class's own findings are merged onto that result.
        ClassTypeValidationError validationError = super.validateClass(context, version);
        List<AttributeValidationError> validationErrorList = validateAttributes(context, version);

        // This class passes no message strings and no keyed error lists, only the attribute list.
        String[] validationErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsMap = null;
        validationError = ClassTypeEngine.add(typeId(), validationError, validationErrorList, validationErrorsStr,
                                              validationErrorsMap);
        return validationError;
    }

    /**
     * <p>Validate the contents of the supplied attributes.</p>
     *
     * @param context the context
     * @param version the NM version
     * @return a list of validation errors, or null if no validation errors were found.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // There are no own attributes to check, so this always reports no errors.
        List<AttributeValidationError> validationErrorList = null;
        return validationErrorList;
    }


    /**
     * @return A deep copy of this object.
     */
    @Override
    public CorPoint deepCopy(CopyContext context)
    {
        // The exact type is constructed here so the copy keeps this type id. Inherited attributes
        // are copied by Point.
        CorPoint copy = new CorPoint();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Copy the attribute values of this object to a specified target object.
     *
     * @param copy    The object to which this object should be copied.
     * @param context the context
     */
    protected void deepCopyAttributes(CorPoint copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    /**
     * @param o The object to calculate changes against.
     * @param context the context
     * @return An object, or set of objects representing the difference between the objects.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {    
        ClassTypeDelta attrDelta = null;
        // Visits are keyed by the pair (this, o), so the same object compared with a different
        // partner is computed afresh.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        
        if (context.wasVisited(identityPair) == true)
        {
            attrDelta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked before attributes are compared, so a cycle leading back to it
            // stops at the visited check.
            context.setVisited(identityPair);
            if (o == null)
            {
                attrDelta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left false and right true mean this side is present and the other side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                attrDelta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Objects of different types are not compared attribute by attribute. Only the two
                // ids are reported, e.g. "_env_pt_CorPoint" against "_env_pt_GeoPoint".
                attrDelta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                attrDelta.setTypeIdDelta(typeIdDelta);
            }
            else
            {            
                // The cast holds because the type ids matched above.
                List<AttributeDelta> attrDeltaList = deltaAttributes((CorPoint)o, context);
                // A null list means no differences, and the method then returns null.
                if (attrDeltaList != null)
                {
                    attrDelta = new ClassTypeDelta();
                    attrDelta.setTypeId(typeId());
                    AttributeDelta[] attrDeltas = new AttributeDelta[attrDeltaList.size()];
                    attrDeltaList.toArray(attrDeltas);
                    attrDelta.setAttributeDeltas(attrDeltas);
                }                
            }
            
            // Only non-null deltas are cached. An unchanged pair is still marked visited but has
            // nothing stored.
            if (attrDelta != null)
            {
                context.setVisitedDetails(identityPair, attrDelta);
            }
        }
        return attrDelta;        
    }
    
    protected List<AttributeDelta> deltaAttributes(CorPoint that, DeltaContext context)
    {
        List<AttributeDelta> attrDeltaList = super.deltaAttributes(that, context);
        return attrDeltaList;
    }    

    /**
     * The Engine class associated with the type identified by this object.
     */
    public static class Engine extends Point.Engine
    {
        // The singleton instance of this Engine
        public static final Engine instance = new Engine(CorPoint.class, false, false);

        /**
         * Construct an Engine instance for the specified class type.
         * @param engineType   The classType to be manipulated by this Engine implementation
         * @param isAbstract   Flag indicating whether the class is abstract
         * @param isFinal      Flag indicationg whether the class is final
         */
        protected Engine(Class<?> engineType, boolean isAbstract, boolean isFinal)
        {
            super(engineType, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // This adds nothing to the Point engine's setup.
            super.initialise();
        }

        /**
         * {@inheritDoc}
         */
        public CorPoint create()
        {
            // Each call yields a new, empty instance.
            return new CorPoint();
        }
    }
}
