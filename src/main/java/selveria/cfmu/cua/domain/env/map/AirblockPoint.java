/*
 * Describes a point with a lifetime on an airblock: it holds a reference to the ENV object it is
 * attached to and the point's coordinates, and builds on TemporalObject for the inherited
 * attributes. Copying, equality, validation and delta computation each handle the superclass
 * attributes first and then the two local attributes. Work on the local attributes is passed to
 * the per-attribute engines held by the shared Engine singleton. Validation and delta record
 * visited objects in their context, so shared or cyclic object graphs are processed once per
 * context.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Temporal Point on an AirBlock.
 *
 */
public class AirblockPoint
    extends TemporalObject
{
    private static final long serialVersionUID = 1;

    /**
     * Reported by both typeId overloads, and used as the key for looking up this class's delta
     * policy.
     */
    public static final String TYPE_ID = "_env_map_AirblockPoint";

    /**
     * Identifier of the ENV object the point is attached to
     */
    private EnvObjectRef _point;

    /**
     * Coordinates of the point
     */
    private Coordinates _coordinates;

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

    @Override
    public Object deltaId()
    {
        // The object itself serves as its delta identity.
        return this;
    }
    @Override
    public String typeId(final Class<?> invokerClass)
    {
        // Claims TYPE_ID when called from this class or from its direct superclass,
        // TemporalObject. For example, invokerClass == TemporalObject.class yields
        // "_env_map_AirblockPoint". Any other invoker class is resolved by the superclass.
        return (invokerClass == AirblockPoint.class)
                ||
               (invokerClass == AirblockPoint.class.getSuperclass())
               ? TYPE_ID
               : super.typeId(invokerClass);
    }

    /**
     * Setter for point
     *
     * @param point
     *            the new value for point
     */
    public void setPoint(final EnvObjectRef point)
    {
        this._point = point;
    }

    /**
     * Getter for point
     *
     * @return the value of point
     */
    public EnvObjectRef getPoint()
    {
        return _point;
    }

    /**
     * Setter for coordinates
     *
     * @param coordinates
     *            the new value for coordinates
     */
    public void setCoordinates(final Coordinates coordinates)
    {
        this._coordinates = coordinates;
    }

    /**
     * Getter for coordinates
     *
     * @return the value of coordinates
     */
    public Coordinates getCoordinates()
    {
        return _coordinates;
    }

    @Override
    public int hashCode()
    {
        // Only superclass state feeds the hash; the point and coordinates do not change it.
        int code  = super.hashCode();

        return code;
    }

    @Override
    public AirblockPoint copy()
    {
        // Copies through the IEM exchange-model context with a fresh CopyContext, so each call
        // starts its copy bookkeeping from scratch.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(final ComplexModelObject o, EqualsContext ctx)
    {
        // Identity short-circuits. Otherwise the superclass attributes must match and o must be an
        // AirblockPoint before the cast below, and then both local attributes are compared through
        // their attribute engines with the same context.
        boolean equals = (this == o);
        if (!equals && super.deepEquals(o, ctx) && (o instanceof AirblockPoint))
        {
            AirblockPoint that = (AirblockPoint)o;

            equals = Engine.instance._point.deepEquals(this._point, that._point, ctx)
                  && Engine.instance._coordinates.deepEquals(this._coordinates, that._coordinates, ctx)
                  ;
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Results are memoised per context: an object seen before returns the stored error and is
        // not validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so a reference cycle that leads back here
            // takes the first branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        // Superclass errors and this class's attribute errors are merged under this type id. No
        // element-level or extra validation errors are produced here, so those arguments are null.
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        // Starts as null; AttributeEngine.add receives the current list and its result is kept, so
        // the list is built from each attribute check in turn.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._point.validate(_point, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._coordinates.validate(this._coordinates, context, version));

        return errors;
    }

    @Override
    public AirblockPoint deepCopy(final CopyContext context)
    {
        // A new instance is filled by deepCopyAttributes, which subclasses can extend to copy
        // their own fields.
        AirblockPoint copy = new AirblockPoint();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final AirblockPoint copy, final CopyContext context)
    {
        // Inherited attributes are copied first. Then each local attribute is deep-copied through
        // its engine with the same context and cast back to its field type.
        super.deepCopyAttributes(copy, context);

            copy._point = (EnvObjectRef)Engine.instance._point.deepCopy(this._point, context);
            copy._coordinates = (Coordinates)Engine.instance._coordinates.deepCopy(this._coordinates, context);

    }

    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited key is the pair (this, o), so one object compared against different
        // counterparts gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);

            // A null counterpart is reported only as a null delta with left false and right true.
            // No attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AirblockPoint) o, context);

                // When deltaAttributes returns null, delta stays null, so the method returns null
                // for this pair.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Details are stored only for a non-null delta. A pair that produced no delta is still
            // marked visited, but nothing is recorded for it.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AirblockPoint that, final DeltaContext context)
    {
        // Inherited attribute deltas come first; the local ones are appended after them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by this class's TYPE_ID, whatever the runtime subclass.
        ClassDeltaPolicy classPolicy = context.getPolicy(AirblockPoint.TYPE_ID);

        // With no policy, both local attributes are compared with their default delta behaviour.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(this._point,
                                                                              that._point,
                                                                              context));
            deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(this._coordinates,
                                                                                    that._coordinates,
                                                                                    context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm it
            // names. For example, a policy listing only coordinates leaves differences in point
            // unreported.
            if (classPolicy.containsAttribute(Attributes.point))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.point);
                deltas = AttributeEngine.add(deltas, Engine.instance._point.delta(this._point,
                                                                                  that._point,
                                                                                  algorithm,
                                                                                  context));
            }
            if (classPolicy.containsAttribute(Attributes.coordinates))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinates);
                deltas = AttributeEngine.add(deltas, Engine.instance._coordinates.delta(this._coordinates,
                                                                                        that._coordinates,
                                                                                        algorithm,
                                                                                        context));
            }

        }
        return deltas;
    }

    /** enumeration of airblock point attributes */
    public static enum Attributes
        implements Versioned
    {
        /**
         * Includes uid, bid and validityPeriod as well as the two fields declared here.
         */
        uid,
        bid,
        validityPeriod,
        point,
        coordinates
        ;

        @Override
        public boolean isSupportedBy(NMVersion version)
        {
            // Every constant is reported as supported by any version.
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version)
    {
        // Reports the whole class as supported by any version.
        return true;
    }

    public static class Engine
            extends TemporalObject.Engine
            {
                /**
                 * Singleton built once when the class is loaded. The calls above reach the
                 * attribute engines through it, and they read its _point and _coordinates fields.
                 */
                public static final Engine instance = new Engine(AirblockPoint.class, false, false);

                /**
                 * These fields are set in initialise and not in the constructor; the methods above
                 * dereference them through the singleton.
                 */
                public AttributeEngine<Attributes> _point;
                public AttributeEngine<Attributes> _coordinates;

                /**
                 * Constructor for Engine.
                 *
                 * @param type
                 *            Class of the entity handled by this converter engine
                 * @param isAbstract
                 *            determine if this engine handle an abstract type
                 * @param isFinal
                 *            determine if this engine handle a final type
                 */
                protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
                {
                    super(type, isAbstract, isFinal);
                }

                @Override
                protected void initialise()
                {
                    // The superclass engine is set up before the local attribute engines are
                    // added.
                    super.initialise();

                    // This one set is passed to both attribute engines, so they share a single set
                    // of affecting contexts.
                    HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                    // Point attributes use the EnvObjectRef class engine by default. The
                    // contextual engine and optionality maps are created empty.
                    TypeEngine pointDefaultEngine = new ClassTypeEngine(EnvObjectRef.Engine.instance);
                    Map<ValidationContext, TypeEngine> pointContextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    Map<ValidationContext, AttributePresence> pointContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    this._point = new AttributeEngine<Attributes>(Attributes.point,
                                                        true,
                                                        pointDefaultEngine,
                                                        pointContextualEngines,
                                                        pointContextualOptionality,
                                                        affectingContexts);

                    // Coordinates are set up the same way, with the Coordinates class engine and
                    // empty contextual maps.
                    TypeEngine coordinatesDefaultEngine = new ClassTypeEngine(Coordinates.Engine.instance);
                    Map<ValidationContext, TypeEngine> coordinatesContextualEngines = new HashMap<ValidationContext, TypeEngine>();
                    Map<ValidationContext, AttributePresence> coordinatesContextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                    this._coordinates = new AttributeEngine<Attributes>(Attributes.coordinates,
                                                        true,
                                                        coordinatesDefaultEngine,
                                                        coordinatesContextualEngines,
                                                        coordinatesContextualOptionality,
                                                        affectingContexts);
                }

                @Override
                public AirblockPoint create()
                {
                    // Returns a new, empty instance whose attributes are still unset.
                    return new AirblockPoint();
                }
            }
}
