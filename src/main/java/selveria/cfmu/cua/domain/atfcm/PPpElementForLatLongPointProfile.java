/*
 * Implements a model-object element that adds a point id, a latitude and a longitude to the
 * attributes of its parent element. Deep copy, deep equality, validation and delta computation
 * each handle the inherited attributes through the matching super call first, and then handle
 * these three fields through the attribute engines held by the shared Engine.instance singleton.
 * Validation and delta record each visited object or object pair in their context, so a repeated
 * or cyclic reference reuses the stored result instead of walking the graph again. The attribute
 * engine fields are only assigned in Engine.initialise, and they stay null until it has run.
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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Each operation below calls its superclass counterpart before touching pointId, latitude and
 * longitude, so inherited attributes are always processed first.
 */
public class PPpElementForLatLongPointProfile
        extends PpElementForLatLongPointProfile {
    private static final long serialVersionUID = 1L;
    /**
     * This identifier is returned by typeId() and is also the key used to look up a
     * ClassDeltaPolicy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_PPpElementForLatLongPointProfile";

    private String _pointId;
    private Latitude _latitude;
    private Longitude _longitude;

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The instance itself serves as its delta identity, so identity here is the object
        // reference and not its contents.
        return this;
    }
    
	/**
	 * Reports TYPE_ID when the invoker is this class or its direct superclass, and defers to the
	 * superclass otherwise. For example, an invoker of PpElementForLatLongPointProfile.class gets
	 * TYPE_ID, while any class further up the hierarchy gets whatever super.typeId returns.
	 */
	@Override
	public String typeId(
			Class<?> invokerClass)
	{
		return 	(invokerClass == PPpElementForLatLongPointProfile.class ||
				 invokerClass == PPpElementForLatLongPointProfile.class.getSuperclass()) ?
				TYPE_ID :
				super.typeId(invokerClass);
	}

    public void setPointId(
            String _pointId) {
        this._pointId = _pointId;
    }

    public String getPointId() {
        return this._pointId;
    }

    public void setLatitude(
            Latitude _latitude) {
        this._latitude = _latitude;
    }

    public Latitude getLatitude() {
        return this._latitude;
    }

    public void setLongitude(
            Longitude _longitude) {
        this._longitude = _longitude;
    }

    public Longitude getLongitude() {
        return this._longitude;
    }


    /**
     * Only the superclass hash is used, so two objects that differ only in point id or coordinates
     * can have the same hash code.
     */
    public int hashCode() {
        int code =
                super.hashCode();
        return code;
    }

    /**
     * Runs a full deep copy with a new context for the IEM exchange model type.
     */
    public PPpElementForLatLongPointProfile copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * A same-reference match returns true at once. Otherwise the superclass comparison must pass
     * and o must be of this type before the cast is done. The three fields are then compared by
     * their engines, and the && chain stops at the first field that differs.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context) {
        boolean equals =
                this == o;
        if (!equals) {
            equals =
                    super.deepEquals(o, context) &&
                    o instanceof PPpElementForLatLongPointProfile;
            if (equals) {
                PPpElementForLatLongPointProfile that =
                        (PPpElementForLatLongPointProfile)o;
                equals =
                        Engine.instance.
                            _pointId.deepEquals(this._pointId, that._pointId,
                                                context) &&
                        Engine.instance.
                            _latitude.deepEquals(this._latitude, that._latitude,
                                                 context) &&
                        Engine.instance.
                            _longitude.deepEquals(this._longitude, that._longitude,
                                                  context);
            }
        }
        return equals;
    }

    /**
     * Results are memoised per object in the context. The object is marked visited before
     * validateClass runs, so a reference back to it during validation takes the first branch and
     * reads the stored details instead of validating again.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error =
                    (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error =
                    validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Merges the superclass error and this class's attribute errors under this type id. No
     * element-level errors and no named validation errors are supplied; both are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        ClassTypeValidationError error =
                super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * The list starts as null, and each AttributeEngine.add call folds one attribute's validation
     * result into it, in the order pointId, latitude, longitude.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {
        List<AttributeValidationError> errors =
                null;
        errors =
                AttributeEngine.add(errors,
                                    Engine.instance._pointId.validate(this._pointId,
                                                                      context,
                                                                      version));
        errors =
                AttributeEngine.add(errors,
                                    Engine.instance._latitude.validate(this._latitude,
                                                                       context,
                                                                       version));
        errors =
                AttributeEngine.add(errors,
                                    Engine.instance._longitude.validate(this._longitude,
                                                                        context,
                                                                        version));
        return errors;
    }

    /**
     * Builds an empty instance and fills it in, so a subclass can reuse deepCopyAttributes with
     * its own target instance.
     */
    public PPpElementForLatLongPointProfile deepCopy(CopyContext context) {
        PPpElementForLatLongPointProfile copy = new PPpElementForLatLongPointProfile();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the inherited attributes first. Each field is then copied through its engine with the
     * same context, so the Latitude and Longitude values are deep-copied by their own engines
     * rather than shared.
     */
    protected void deepCopyAttributes(PPpElementForLatLongPointProfile copy,
                                      CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._pointId =
                (String)Engine.instance._pointId.deepCopy(this._pointId, context);
        copy._latitude =
                (Latitude)Engine.instance._latitude.deepCopy(this._latitude, context);
        copy._longitude =
                (Longitude)Engine.instance._longitude.deepCopy(this._longitude, context);
    }

    /**
     * Memoised on the (this, o) identity pair. There are three outcomes: a null o yields a
     * null-delta, a different type id yields a type-id delta, and the same type yields an
     * attribute-level delta. That last delta remains null when deltaAttributes returns null.
     */
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context) {
        ClassTypeDelta delta =
                null;
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta =
                    (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marking the pair visited before any work is done stops a cycle from recursing back
            // into this same comparison.
            context.setVisited(identityPair);
            if (o == null) {
                delta =
                        new ClassTypeDelta();
                BooleanTypeDelta nullDelta =
                        new BooleanTypeDelta();
                // A left value of false and a right value of true mean this side is present and
                // the other side is null.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta =
                        new ClassTypeDelta();
                StringTypeDelta typeIdDelta =
                        new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast is reached only after the type ids have matched.
                List<AttributeDelta> attributeDeltaList =
                        deltaAttributes((PPpElementForLatLongPointProfile)o, context);
                // When deltaAttributes returns null, no ClassTypeDelta is built and the method
                // returns null for this pair.
                if (attributeDeltaList != null) {
                    delta =
                            new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * If no policy is registered under TYPE_ID, all three fields are compared with each engine's
     * default delta. If a policy exists, only the attributes it contains are compared, each with
     * the algorithm the policy gives. For example, a policy that names only latitude adds just the
     * latitude delta to the superclass deltas.
     */
    protected List<AttributeDelta> deltaAttributes(PPpElementForLatLongPointProfile that,
                                                   DeltaContext context) {
        List<AttributeDelta> deltas =
                super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._pointId.delta(this._pointId,
                                                                       that._pointId,
                                                                       context));
            deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._latitude.delta(this._latitude,
                                                                        that._latitude,
                                                                        context));
            deltas =
                    AttributeEngine.add(deltas,
                                        Engine.instance._longitude.delta(this._longitude,
                                                                         that._longitude,
                                                                         context));
        } else {
            if (classPolicy.containsAttribute(Attributes.pointId)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
                deltas =
                        AttributeEngine.add(deltas,
                                            Engine.instance._pointId.delta(this._pointId,
                                                                           that._pointId,
                                                                           algorithm,
                                                                           context));
            }
            if (classPolicy.containsAttribute(Attributes.latitude)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.latitude);
                deltas =
                        AttributeEngine.add(deltas,
                                            Engine.instance._latitude.delta(this._latitude,
                                                                            that._latitude,
                                                                            algorithm,
                                                                            context));
            }
            if (classPolicy.containsAttribute(Attributes.longitude)) {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.longitude);
                deltas =
                        AttributeEngine.add(deltas,
                                            Engine.instance._longitude.delta(this._longitude,
                                                                             that._longitude,
                                                                             algorithm,
                                                                             context));
            }
        }
        return deltas;
    }

    /**
     * These constants are the attribute keys that a ClassDeltaPolicy is queried with. Every
     * constant reports support for any NMVersion.
     */
    public enum Attributes implements Versioned {
        pointId,
        latitude,
        longitude;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Reports support for every NMVersion, regardless of the argument.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * Extends the parent's engine with one attribute engine per field of this class. It is
     * registered for this class as neither abstract nor final.
     */
    public static class Engine
            extends selveria.cfmu.cua.domain.atfcm.PpElementForLatLongPointProfile.Engine {
        /**
         * This single shared instance is the one that every instance method of the element class
         * reads its attribute engines from.
         */
        public static final PPpElementForLatLongPointProfile.Engine instance =
            new PPpElementForLatLongPointProfile.Engine(PPpElementForLatLongPointProfile.class,
                                                        false, false);
        /**
         * All three of these fields are null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _pointId;
        public AttributeEngine<Attributes> _latitude;
        public AttributeEngine<Attributes> _longitude;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        /**
         * Runs the superclass setup first and then builds the three attribute engines. pointId is
         * wrapped as a typedef of PointIdEngine, while latitude and longitude wrap the class
         * engines of Latitude and Longitude.
         */
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts =
                new HashSet<ValidationContext>();
            TypeEngine defaultEngine =
                new TypedefTypeEngine(PointIdEngine.instance);
            Map<ValidationContext, TypeEngine> contextualEngines =
                new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<ValidationContext, AttributePresence>();
            // Every attribute receives empty contextual-engine and optionality maps, whereas the
            // affectingContexts set is the same object for all three attributes.
            _pointId =
                    new AttributeEngine<Attributes>(Attributes.pointId, false,
                                                    defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
            // Creating new maps here keeps the contextual entries for latitude apart from those
            // for pointId.
            defaultEngine =
                    new ClassTypeEngine(Latitude.Engine.instance);
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _latitude =
                    new AttributeEngine<Attributes>(Attributes.latitude, false,
                                                    defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
            defaultEngine =
                    new ClassTypeEngine(Longitude.Engine.instance);
            contextualEngines =
                    new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality =
                    new HashMap<ValidationContext, AttributePresence>();
            _longitude =
                    new AttributeEngine<Attributes>(Attributes.longitude,
                                                    false, defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
        }

        /**
         * Returns a new instance with pointId, latitude and longitude all null.
         */
        public PPpElementForLatLongPointProfile create() {
            return new PPpElementForLatLongPointProfile();
        }
    }
}
