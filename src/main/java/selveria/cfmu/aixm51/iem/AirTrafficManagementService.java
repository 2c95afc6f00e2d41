/*
 * Models a feature with no attributes of its own, typed by its own time-slice class, and defers
 * all state handling to Feature. Equality, validation, copying and delta each call the Feature
 * implementation first and add nothing beyond the type checks made here. Validation and delta use
 * the same visited tracking as the other model classes, keyed by the object or the (this, other)
 * pair. The Engine singleton is marked final and registers no attribute engines beyond those of
 * Feature.Engine.
 */
package selveria.cfmu.aixm51.iem;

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

@SuppressWarnings("unused")
public final class AirTrafficManagementService
extends Feature<AirTrafficManagementServiceTimeSlice>
{
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "aixm51_AirTrafficManagementService";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass)
    {
        // The own type id is reported when the caller is this class or its direct superclass; any
        // other caller gets the inherited answer, so typeId(Feature.class) yields
        // "aixm51_AirTrafficManagementService".
        return (invokerClass == AirTrafficManagementService.class || invokerClass == AirTrafficManagementService.class.getSuperclass())
            ? TYPE_ID : super.typeId(invokerClass);
    }

    @Override
    public int hashCode()
    {
        // The hash is taken unchanged from Feature, since this class adds no fields.
        int code = super.hashCode();

        return code;
    }

    @Override
    public AirTrafficManagementService copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // Equality needs the inherited comparison to succeed and the other object to be of this
        // class; super runs first, so the class check only matters once the Feature state matches.
        if (!equals && super.deepEquals(o, context) && (o instanceof AirTrafficManagementService))
        {
            equals = true;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A stored result from an earlier visit in the same context is returned instead of
        // validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        // Feature's validation runs first and its error is carried into the merged result under
        // this class's type id.
        ClassTypeValidationError error = super.validateClass(context, version);
final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
String[] emElementErrorsStr = null;
Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        // Always null, as this class declares no attributes of its own.
        return errors;
    }

    @Override
    public AirTrafficManagementService deepCopy(CopyContext context)
    {
        // Creating the concrete type here and then copying Feature's state keeps the copy an
        // AirTrafficManagementService.
        AirTrafficManagementService copy = new AirTrafficManagementService();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(AirTrafficManagementService copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
    }

    @Override
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null right side yields a delta whose null flag goes from FALSE to TRUE, with no
            // attribute comparison.
            if (o == null)
            {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirTrafficManagementService)o, context);
                // A null list from Feature's attribute diff means nothing differs, and the method
                // then returns null without storing anything for the pair.
                if (attributeDeltaList != null)
                {
                    delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AirTrafficManagementService that, DeltaContext context)
    {
        // All attribute deltas come from Feature, since nothing is added here.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Attribute key constants for this class; each reports support for every version.
     */
    public static enum Attributes implements Versioned
    {
        gmlIdentifier,
        gmlId,
        lifeTime,
        timeSlices
        ;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    public static final class Engine
    extends Feature.Engine
    {
        /**
         * Shared engine instance, flagged final to match the final class.
         */
        public static final AirTrafficManagementService.Engine instance = new AirTrafficManagementService.Engine(AirTrafficManagementService.class,false,true);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // No attribute engines are added beyond those Feature.Engine sets up.
            super.initialise();
        }

        @Override
        public AirTrafficManagementService create()
        {
            // Returns a new instance with Feature's default state.
            return new AirTrafficManagementService();
        }
    }
}
