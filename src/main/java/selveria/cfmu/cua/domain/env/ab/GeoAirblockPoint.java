/*
 * Models an airblock point placed by a coordinate, and implements typing, deep equality, deep
 * copy, validation and delta for that one attribute on top of AirblockPoint. Each operation lets
 * the superclass handle inherited state first, then handles the coordinate through the
 * AttributeEngine held by the static Engine.instance, so that engine's _coordinate field must be
 * built by initialise before these methods run. Validation and delta follow the same visited
 * pattern in their context: an object or pair is marked before its work starts and its result is
 * stored afterwards, so repeated or cyclic visits reuse the stored result.
 */
package selveria.cfmu.cua.domain.env.ab;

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
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GeoAirblockPoint extends AirblockPoint {

    private static final long serialVersionUID = 1L;

    /**
     * Type key returned by typeId(); delta compares these strings, so two objects count as the
     * same class only when their keys match.
     */
    public static final String TYPE_ID = "_env_ab_GeoAirblockPoint";

    public String typeId() {
        return GeoAirblockPoint.TYPE_ID;
    }

    /**
     * Returns the instance itself, so for delta purposes a point is identified by its own
     * reference and not by any field value.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked for this class or for its direct superclass AirblockPoint, so
     * code running in AirblockPoint sees the concrete key; any other invoker class is resolved up
     * the superclass chain.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == GeoAirblockPoint.class || invokerClass == GeoAirblockPoint.class.getSuperclass()) {
            return GeoAirblockPoint.TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

    /**
     * Only attribute of this class; may be null, and copy, equality, validation and delta all pass
     * it through the coordinate attribute engine rather than handling it directly.
     */
    private Coordinate _coordinate;

    public void setCoordinate(Coordinate _coordinate) {
        this._coordinate = _coordinate;
    }

    public Coordinate getCoordinate() {
        return _coordinate;
    }

    /**
     * Uses only the superclass hash, so two points that differ only in coordinate hash alike.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Builds a new IEM copy context on each call and delegates to deepCopy.
     */
    public GeoAirblockPoint copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identical references are equal at once. Otherwise the superclass attributes must match and o
     * must be a GeoAirblockPoint before the coordinates are compared; if either check fails the
     * result stays false.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals && super.deepEquals(o, context) && (o instanceof GeoAirblockPoint)) {
            final GeoAirblockPoint that = (GeoAirblockPoint) o;
            equals = GeoAirblockPoint.Engine.instance._coordinate.deepEquals(this._coordinate, that._coordinate, context);
        }
        return equals;
    }

    /**
     * Every NM version supports this class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Marks this object visited before validating, so a cycle that reaches it again reads stored
     * details instead of recursing; the computed error, which may be null, is then stored for
     * later visits in the same context.
     */
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass result with this class's attribute errors into one error keyed by
     * typeId(); the two extra error slots are passed as null here.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        // validate superclass(es), if any
        final ClassTypeValidationError error = super.validateClass(context, version);
        // validate attributes
        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // validate anything else
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
            validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add fold in the coordinate check, so the result
     * holds only what that engine reports.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors =
            AttributeEngine.add(errors, GeoAirblockPoint.Engine.instance._coordinate.validate(this._coordinate, context, version));
        return errors;
    }

    /**
     * Creates an empty instance and fills it through deepCopyAttributes; the same context is
     * passed on to every nested copy.
     */
    public GeoAirblockPoint deepCopy(final CopyContext context) {
        final GeoAirblockPoint copy = new GeoAirblockPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies inherited attributes first, then the coordinate through its attribute engine, whose
     * result is cast back to Coordinate.
     */
    protected void deepCopyAttributes(final GeoAirblockPoint copy, final CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._coordinate = (Coordinate) GeoAirblockPoint.Engine.instance._coordinate.deepCopy(this._coordinate, context);
    }

    /**
     * Result is cached per identity pair, so a pair already seen returns its stored delta. A null
     * o yields a null delta, a different type key yields a type-id delta, and the same type yields
     * attribute deltas, or null when no attribute differs.
     */
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // already visited
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // not already visited
            context.setVisited(identityPair);
            if (o == null) {
                // delta against null
                delta = new ClassTypeDelta();
                // Left FALSE stands for this present object and right TRUE for the null argument.
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // comparing different classes
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else { // my type
                // attributes
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((GeoAirblockPoint) o, context);
                // create delta if have any attribute deltas
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null results are stored as details, so an unchanged pair records none.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Without a policy for TYPE_ID the coordinate is compared by its default algorithm; with a
     * policy it is compared only if the policy lists it, using the algorithm the policy supplies.
     * For example, a policy naming no attributes of this class leaves coordinate changes out of
     * the result.
     */
    protected List<AttributeDelta> deltaAttributes(final GeoAirblockPoint that, final DeltaContext context) {
        // superclass attributes
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // this class's attributes
        final ClassDeltaPolicy classPolicy = context.getPolicy(GeoAirblockPoint.TYPE_ID);
        if (classPolicy == null) { // default delta
            deltas =
                AttributeEngine.add(deltas, GeoAirblockPoint.Engine.instance._coordinate.delta(this._coordinate,
                    that._coordinate, context));
        } else { // policy-based delta
            // coordinate
            if (classPolicy.containsAttribute(Attributes.coordinate)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.coordinate);
                deltas =
                    AttributeEngine.add(deltas, GeoAirblockPoint.Engine.instance._coordinate.delta(this._coordinate, that._coordinate,
                        algorithm, context));
            }
        }
        return deltas;
    }

    /**
     * Attribute keys looked up by delta policies and used to build attribute engines; each is
     * supported by every NM version.
     */
    public enum Attributes implements Versioned {

        coordinate;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Holds the per-attribute engines used by the instance methods; its single shared instance is
     * built for a class that is neither abstract nor final.
     */
    public static class Engine extends AirblockPoint.Engine {

        public static final Engine instance = new Engine(GeoAirblockPoint.class, false, false);

        public AttributeEngine<Attributes> _coordinate;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Calls the superclass first so inherited engines exist, then builds the coordinate engine
         * over Coordinate.Engine.instance with empty per-context maps, so no validation context
         * overrides the default engine or optionality.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new ClassTypeEngine(Coordinate.Engine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _coordinate =
                new AttributeEngine<Attributes>(Attributes.coordinate, true, defaultEngine, contextualEngines,
                    contextualOptionality, affectingContexts);
        }

        /**
         * Factory for an empty instance whose coordinate is null.
         */
        public GeoAirblockPoint create() {
            return new GeoAirblockPoint();
        }
    }
}
