package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Concrete subtype of AbstractDbqFlightGeneral that declares no attributes of its own. Its type
 * id, its type check in deepEquals and its engine are what set it apart from sibling subtypes.
 */
public class DbqFlightGeneralArcid extends AbstractDbqFlightGeneral
{
    //- Revision identifier
    private static final long serialVersionUID = 0x1L;

    //- Type identifier of this DbqFlightGeneralArcid
    public static final String TYPE_ID = "_atfcm_DbqFlightGeneralArcid";

    //- No arg constructor for DbqFlightGeneralArcid
    public DbqFlightGeneralArcid()
    {
        super();
    }



    //- Override to provide specific type identifier for this class type
    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    //- Override to provide specific delta identifier for this class type
    @Override
    public Object deltaId()
    {
       // The delta identifier is the object itself, so deltas are keyed by instance identity
       // rather than by a value.
       return this;
    }

    //- Override to provide specific type identifier for this class, potentially invoked from a
    //- sub-type.
    @Override
    public String typeId(Class<?> invokerClass)
    {
      // Callers in this class or in its direct superclass get this subtype's TYPE_ID. Any other
      // invoker class is resolved by super.
      return (invokerClass == DbqFlightGeneralArcid.class || invokerClass == DbqFlightGeneralArcid.class.getSuperclass()) ? TYPE_ID : super.typeId(invokerClass);
    }

    //- Generate hash code for this class
    @Override
    public int hashCode()
    {
       int code = super.hashCode();

       // Only the inherited hash is used. This matches deepEquals, which adds a type check but
       // compares no extra state.
       return (code);
    }



    //- Makes a perfect clone of this typed model object
    @Override
    public DbqFlightGeneralArcid copy()
    {

        // Each call builds its own IEM copy context, so no copy state is shared between calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    //- Compares for equality with the supplied object.
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Same reference ends the check at once. Otherwise the inherited state must match and o
        // must be an instance of this class, so a sibling subtype with identical inherited state
        // is unequal.
        boolean equals = (this == o);

        if (!equals)
        {
            equals = super.deepEquals(o,context);

            if (equals)
            {
                equals = (o instanceof DbqFlightGeneralArcid);
            }
        }

        return (equals);
    }

    //- Validate this object in the scope of a specified version
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Results are memoised per object, so shared or cyclic references are validated once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a cycle back here stops instead of
            // recursing. Its details are recorded only after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return (error);
    }

    //- Validate this object without checking version
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        //- Process class type validation
        ClassTypeValidationError error = super.validateClass(context, version);

        //- Process attributes validation
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level or keyed errors. ClassTypeEngine.add combines the
        // inherited error and the attribute errors under this TYPE_ID.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        //- Create validation error
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    //- Validates the attributes.
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // No attribute of this class is checked, and the result is always null.
        List<AttributeValidationError> errors = null;

        return errors;
    }

    //- Makes a perfect clone of this typed model object using the specified copy context.
    @Override
    public DbqFlightGeneralArcid deepCopy(CopyContext context)
    {
        DbqFlightGeneralArcid copy = new DbqFlightGeneralArcid();

        deepCopyAttributes(copy, context);

        return copy;
    }

    //- Protected deep copy method that performs deep copying of the attributes
    protected void deepCopyAttributes(DbqFlightGeneralArcid copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    //- Returns a delta between this and another typed model object
    @Override
    public ClassTypeDelta delta(ModelObject target, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The memo key is the (this, target) pair, so the same source compared to different
        // targets is cached separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, target);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked visited before computing, so cyclic graphs stop.
            context.setVisited(identityPair);
            if (target == null)
            {
                // A null target is reported as a null delta: this side is non-null (FALSE) and the
                // target is null (TRUE).
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(target.typeId()))
            {
                // Differing type ids yield a delta with both ids and no attribute deltas.
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(target.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Reached only when the type ids match, which is what the cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqFlightGeneralArcid) target, context);

                // A null list means no attribute differences, so delta stays null for this pair.
                if (attributeDeltaList != null)
                {
                    //- Generate this object delta
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored, so an unchanged pair stays visited with no details
            // and a revisit returns null.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return (delta);
    }

    //- Returns a List of AttributeDelta for the attributes of this object.
    protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralArcid that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    //- Returns enumeration of the attributes of this object
    public enum Attributes implements Versioned
    {
        /**
         * Single constant, which isSupportedBy reports as present in every version.
         */
        delegate;

        public boolean isSupportedBy(NMVersion version)
        {
            boolean answer = true;

            return answer;
        }
    }

    //- Indicates if the supplied version is supported by this model object class
    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // This class is supported by every NMVersion.
        boolean answer = true;

        return answer;
    }

    //- Engine for this class sub-type
    public static class Engine extends AbstractDbqFlightGeneral.Engine
    {
        //- Singleton instance
        public static final Engine instance = new Engine(DbqFlightGeneralArcid.class, false, false);

        //- Hidden constructor
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // Registered as neither abstract nor final, so the engine can instantiate this type
            // through create.
            super(type, isAbstract, isFinal);
        }

        //- Initialise this engine
        @Override
        protected void initialise()
        {
            super.initialise();
        }

        //- Creates instance for this sub-class type of model object
        @Override
        public DbqFlightGeneralArcid create()
        {
            // Returns a fresh instance with the inherited attributes in their default state.
            return new DbqFlightGeneralArcid();
        }
    }

}// END CLASS DbqFlightGeneralArcid
