/*
 * PublishedPoint holds four attributes (designator, oldDbeId, position and
 * publishedPointEnvUniqueId) and hands equality, copying, delta computation and validation to one
 * AttributeEngine per attribute, kept on the singleton Engine. The convenience calls equals,
 * validate(role), delta(o) and copy each build a fresh IEM context and forward to the matching
 * context-taking method. Validation and delta record what they have visited in that context, so a
 * repeat visit within one run reuses the stored result instead of recomputing. deepEquals,
 * deepCopyAttributes, deltaAttributes and validateAttributes all dereference the Engine's
 * attribute-engine fields, which are assigned only in Engine.initialise, so initialise has to have
 * run before any of them is used.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Coordinate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A PublishedPoint is instance of a fixd point, with a designator, a position
 * and with a reference to an instance of a generic point in the published
 * points database. It is used in Trajectory routeReference.
 */
public class PublishedPoint
    implements ModelClass
{

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** TYPE_ID for PublishedPoint */
    public static final String TYPE_ID = "_flight_shared_PublishedPoint";


    public String typeId() {
        // Returns the constant TYPE_ID. delta compares it with the other object's typeId to choose
        // between a type-id delta and an attribute-by-attribute comparison, and validateClass
        // passes it to ClassTypeEngine.add.
        return TYPE_ID;
    }

    /**
     * Return a singular property for identifying a model object.
     */
    public Object deltaId() {
        // The whole instance serves as its own delta identity rather than any single field, so two
        // such identities match under the object's equals, which is deepEquals over all four
        // attributes.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // The invoker class is ignored, so every caller gets the same TYPE_ID.
        return typeId();
    }


    /**
     * Attribute - Designator.
     */
    private String _designator;


    /**
     * Set the value of the designator.
     */
    public void setDesignator(String _designator) {
        // No check happens here; any value, null included, is stored and only examined later when
        // validate passes it to the designator's attribute engine.
        this._designator = _designator;
    }

    /**
     * Get the value of the designator.
     */
    public String getDesignator() {
        // Returns the stored String, which may be null if the setter was never called.
        return this._designator;
    }


    /**
     * Attribute - Old liveCDBID.
     */
    private String _oldDbeId;


    /**
     * Set the value of the oldDbeId.
     */
    public void setOldDbeId(String _oldDbeId) {
        // Stored without checks, like the designator; validateAttributes is where the value is
        // examined.
        this._oldDbeId = _oldDbeId;
    }

    /**
     * Get the value of the oldDbeId.
     */
    public String getOldDbeId() {
        // Null until set, including on instances from Engine.create.
        return this._oldDbeId;
    }


    /**
     * Attribute - Position.
     */
    private Coordinate _position;


    /**
     * Set the value of the position.
     */
    public void setPosition(Coordinate _position) {
        // The Coordinate reference is kept as given, not copied, so later changes made through the
        // caller's reference show up here; use copy() for an independent instance.
        this._position = _position;
    }

    /**
     * Get the value of the position.
     */
    public Coordinate getPosition() {
        // Returns the same Coordinate reference that is held internally, so changes made through
        // it alter this object.
        return this._position;
    }


    /**
     * Attribute - Reference to Published Points database.
     */
    private EnvObjectUniqueId _publishedPointEnvUniqueId;


    /**
     * Set the value of the publishedPointEnvUniqueId.
     */
    public void setPublishedPointEnvUniqueId(EnvObjectUniqueId _publishedPointEnvUniqueId) {
        // The reference is stored directly, as with position; deepCopyAttributes is where an
        // independent copy is made through the attribute's engine.
        this._publishedPointEnvUniqueId = _publishedPointEnvUniqueId;
    }

    /**
     * Get the value of the publishedPointEnvUniqueId.
     */
    public EnvObjectUniqueId getPublishedPointEnvUniqueId() {
        // Null until set; deepEquals, delta and validate all pass this value to the
        // publishedPointEnvUniqueId engine as is.
        return this._publishedPointEnvUniqueId;
    }


    /**
     * hash this object
     */
    @Override
    public int hashCode() {
        // The constant 0 keeps hashCode consistent with the field-based equals for any field
        // values, including after setters change fields while the object is held in a hash-based
        // collection.
        int code = 0;
        return code;
    }

    /**
     * compare this with another object
     */
    @Override
    public final boolean equals(Object o) {
        // instanceof is false for null and for anything that is not a ComplexModelObject, so those
        // give false; the rest go to deepEquals with a fresh IEM EqualsContext, which itself
        // returns false unless o is a PublishedPoint.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
    }

    /** current NM version */
    private static final NMVersion CURRENT_VERSION = NMVersion
        .getNMVersion(new int[] { 24, 0, 0 });

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    @Override
    public final ClassTypeValidationError validate(String role) {
        // Fills in CURRENT_VERSION and continues to the role-based overload.
        return validate(role, CURRENT_VERSION);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String,
     * selveria.cfmu.cua.NMVersion) 
     */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // A new ValidateContext per call means no visited state carries over from earlier
        // validations; it combines IEM, ValidationContext.DEFAULT and the given role.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT,
                                            role),
                        version);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext) 
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        // Same as the two-argument form, with the version defaulted to CURRENT_VERSION.
        return validate(context, CURRENT_VERSION);
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject) 
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        // A fresh DeltaContext has no visited pairs yet; whatever delta policy it yields for
        // TYPE_ID decides, in deltaAttributes, which attributes get compared.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#copy() 
     */
    @Override
    public PublishedPoint copy() {
        // Delegates to deepCopy with a fresh IEM CopyContext, so each call yields a new
        // PublishedPoint whose attributes went through their engines' deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));

    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject,
     * selveria.cfmu.common.em.engine.EqualsContext) 
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference is equal at once. Otherwise only a PublishedPoint (or subclass) is
        // compared, attribute by attribute, in the order designator, oldDbeId, position,
        // publishedPointEnvUniqueId, and && stops at the first attribute that differs.
        boolean equals = (this == o);
        if (!equals && o instanceof PublishedPoint) {
            PublishedPoint that = (PublishedPoint) o;
            equals = (Engine.instance._designator.deepEquals(this._designator,
                                                            that._designator,
                                                            context)
                && Engine.instance._oldDbeId.deepEquals(this._oldDbeId,
                                                        that._oldDbeId,
                                                        context)
                && Engine.instance._position.deepEquals(this._position,
                                                        that._position,
                                                        context)
                && Engine.instance._publishedPointEnvUniqueId.deepEquals(this._publishedPointEnvUniqueId,
                                                                        that._publishedPointEnvUniqueId,
                                                                        context));
        }
        // False for a null o or any non-PublishedPoint that is not this same object.
        return equals;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext,
     * selveria.cfmu.cua.NMVersion) 
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        // Cached per context: a second validate of this object with the same context returns the
        // stored error instead of validating again.
        ClassTypeValidationError error = null;
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marking as visited before validateClass means any path that leads back to this
            // object during its own attribute validation takes the wasVisited branch instead of
            // recursing again; the result is stored only afterwards.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * <code>validateClass</code> the validation logic specific to this class.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;
        // isSupportedBy below always returns true, so error stays null here unless a subclass
        // overrides it; then the version, formatted via format(3), is recorded as unsupported.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // Attribute errors are gathered whether or not the version check failed, so both kinds can
        // appear in one result.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class adds no element-level errors and no grouped validation errors, so both are
        // handed to ClassTypeEngine.add as null.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext) 
     */
    @Override
    public PublishedPoint deepCopy(CopyContext context) {
        // A new PublishedPoint is built and filled by deepCopyAttributes; the same context is
        // threaded through every attribute copy.
        PublishedPoint copy = new PublishedPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * <code>deepCopyAttributes</code> This copy method will copy the attributes
     * of this class onto the destination. Extenders of this class will need to
     * override this method.
     */
    protected void deepCopyAttributes(PublishedPoint copy, CopyContext context) {
        // Each value goes through its engine's deepCopy with the shared context and is cast back
        // to the field type, so each engine has to return the type it was built for:
        // StringTypeEngine for the two strings, ClassTypeEngine over Coordinate's and
        // EnvObjectUniqueId's engines for the other two.
        copy._designator = (String) Engine.instance._designator.deepCopy(this._designator,
                                                                         context);
        copy._oldDbeId = (String) Engine.instance._oldDbeId.deepCopy(this._oldDbeId,
                                                                     context);
        copy._position = (Coordinate) Engine.instance._position.deepCopy(this._position,
                                                                         context);
        copy._publishedPointEnvUniqueId = (EnvObjectUniqueId) Engine.instance._publishedPointEnvUniqueId.deepCopy(this._publishedPointEnvUniqueId,
                                                                                                                  context);
    }

    /**
     * @see selveria.cfmu.common.em.ComplexModelObject#delta(selveria.cfmu.common.em.ModelObject,
     * selveria.cfmu.common.em.engine.DeltaContext) 
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;
        // The (this, o) pair is the memo key, so the same two objects met again in one context
        // reuse the earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before any comparison so a path that leads back to this same pair while
            // attributes are compared does not recurse into it again.
            context.setVisited(identityPair);
            // A null other object gives a null-delta with left FALSE and right TRUE, i.e. this
            // side is present and the other is null.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on equal typeIds implying a PublishedPoint. For example, if only
                // the designator differs under no policy, deltaAttributes returns one entry and
                // the result is a ClassTypeDelta with TYPE_ID and a one-element attribute array.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((PublishedPoint) o,
                                                                          context);
                // A null list leaves delta null, so delta returns null for objects whose compared
                // attributes show no difference.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details; a pair with no difference is
            // marked visited with nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * <code>deltaAttributes</code> protected method delta that takes each
     * attribute of this class and checks it against the same attribute of the
     * parameter (that).  If the attribute value is not the same - given the
     * specified delta algorithm from the delta policy - then the appropriate
     * attribute delta is added to the list.  If it is the same, no attribute
     * delta is added to the list.
     */
    protected List<AttributeDelta>
        deltaAttributes(PublishedPoint that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for TYPE_ID all four attributes are compared with their default
        // algorithm; with a policy only the attributes it lists are compared, each with the
        // algorithm it names.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // deltas starts null and AttributeEngine.add accumulates each attribute's result, so
            // the order of the returned list follows the order of these calls.
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._designator.delta(this._designator,
                                                                           that._designator,
                                                                           context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._oldDbeId.delta(this._oldDbeId,
                                                                         that._oldDbeId,
                                                                         context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._position.delta(this._position,
                                                                         that._position,
                                                                         context));
            deltas = AttributeEngine.add(deltas,
                                         Engine.instance._publishedPointEnvUniqueId.delta(this._publishedPointEnvUniqueId,
                                                                                          that._publishedPointEnvUniqueId,
                                                                                          context));
        } else {
            // For example, a policy that lists only position compares position alone, so a changed
            // designator produces no delta at all.
            if (classPolicy.containsAttribute(Attributes.designator)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.designator);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._designator.delta(this._designator,
                                                                               that._designator,
                                                                               algorithm,
                                                                               context));
            }
            if (classPolicy.containsAttribute(Attributes.oldDbeId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.oldDbeId);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._oldDbeId.delta(this._oldDbeId,
                                                                             that._oldDbeId,
                                                                             algorithm,
                                                                             context));
            }
            if (classPolicy.containsAttribute(Attributes.position)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.position);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._position.delta(this._position,
                                                                             that._position,
                                                                             algorithm,
                                                                             context));
            }
            if (classPolicy.containsAttribute(Attributes.publishedPointEnvUniqueId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publishedPointEnvUniqueId);
                deltas = AttributeEngine.add(deltas,
                                             Engine.instance._publishedPointEnvUniqueId.delta(this._publishedPointEnvUniqueId,
                                                                                              that._publishedPointEnvUniqueId,
                                                                                              algorithm,
                                                                                              context));
            }
        }
        return deltas;
    }

    /**
     * <code>validateAttributes</code> return a List of
     * AttributeValidationErrors encountered during the validation of this class.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version) {

        // All four attributes are always validated, in declaration order, with errors accumulated
        // from a null start through AttributeEngine.add.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors,
                                     Engine.instance._designator.validate(this._designator,
                                                                          context,
                                                                          version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._oldDbeId.validate(this._oldDbeId,
                                                                        context,
                                                                        version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._position.validate(this._position,
                                                                        context,
                                                                        version));
        errors = AttributeEngine.add(errors,
                                     Engine.instance._publishedPointEnvUniqueId.validate(this._publishedPointEnvUniqueId,
                                                                                         context,
                                                                                         version));
        return errors;
    }

    /**
     * <code>Attributes</code> enumerates all the attributes of the
     * PublishedPoint class. All attributes implement the Versioned interface, using the isSupportedBy algorithm.
     */
    public static enum Attributes implements Versioned {
        /**
         * @see PublishedPoint#getDesignator()
         */
        designator,
        /**
         * @see PublishedPoint#getOldDbeId()
         */
        oldDbeId,
        /**
         * @see PublishedPoint#getPosition()
         */
        position,
        /**
         * @see PublishedPoint#getPublishedPointEnvUniqueId()
         */
        publishedPointEnvUniqueId;

        /**
         * <code>isSupportedBy</code> Default implementation requires all
         * attributes are supported by all versions.
         *
         * @param version NMVersion
         * @return boolean
         */
        public boolean isSupportedBy(NMVersion version) {
            // The version argument is never read, so every attribute reports support for any
            // version, null included.
            return true;
        }
    }

    /**
     * The version is not read, so validateClass never records an unsupported version for a
     * PublishedPoint itself.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    /**
     * <code>Engine</code> Engine class for ModelObject.
     * PublishedPoint.
     */
    public static class Engine
        extends
        ClassEngine
    {

        /**
         * Singleton instance for the PublishedPoint.Engine
         * class.
         */
        public static final Engine instance = new Engine(PublishedPoint.class,
                                                         false,
                                                         false);

        /**
         * <code>_designator</code> The StringTypeEngine
         * AttributeEngine for the
         * designator attribute.
         */
        public AttributeEngine<Attributes> _designator;

        /**
         * <code>_oldDbeId</code> The StringTypeEngine
         * AttributeEngine for the
         * oldDbeId attribute.
         */
        public AttributeEngine<Attributes> _oldDbeId;

        /**
         * <code>_position</code> The ClassTypeEngine
         * AttributeEngine for the
         * position attribute.
         */
        public AttributeEngine<Attributes> _position;

        /**
         * <code>_publishedPointEnvUniqueId</code> The ClassTypeEngine
         * AttributeEngine for the
         * publishedPointEnvUniqueId attribute.
         */
        public AttributeEngine<Attributes> _publishedPointEnvUniqueId;

        /**
         * Protected constructor of the Engine class for the PublishedPoint class that sets all the
         * immutable instance variables.
         * @param type Class<?>
         * @param isAbstract boolean
         * @param isFinal boolean
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // The raw cast drops the wildcard type argument before the class is handed to
            // ClassEngine.
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * <code>initialise</code> The initialise method is invoked to
         * initialise this class, ensuring all attributes are set.
         */
        @Override
        protected void initialise() {
            // The superclass is initialised first; the four attribute engines are then built in
            // declaration order.
            super.initialise();

            // This single empty set is passed to all four AttributeEngines, so they share the same
            // instance and anything added through one is visible to the others.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext>
                affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // The last two arguments, which PublishedPointIdEngine fills with a pattern and its
            // description, are null here.
            TypeEngine
                defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                                     null,
                                                     null,
                                                     false,
                                                     false,
                                                     null,
                                                     null);
            // Each attribute gets its own pair of new, empty maps, so nothing contextual is
            // registered for any attribute here.
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _designator = new
                AttributeEngine<Attributes>(Attributes.designator,
                                            true, defaultEngine,
                                            contextualEngines,
                                            contextualOptionality,
                                            affectingContexts);

            // A separate StringTypeEngine with the same arguments as the designator's serves
            // oldDbeId, so the two attribute engines share no TypeEngine.
            TypeEngine defaultEngine1 =
                new StringTypeEngine(ExchangeModelType.IEM,
                                     null,
                                     null,
                                     false,
                                     false,
                                     null,
                                     null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _oldDbeId = new
                AttributeEngine<Attributes>(Attributes.oldDbeId,
                                            true, defaultEngine1,
                                            contextualEngines1,
                                            contextualOptionality1,
                                            affectingContexts);

            // Position is handled by a ClassTypeEngine over Coordinate.Engine.instance, so its
            // copy, comparison, delta and validation go through Coordinate's own engine.
            TypeEngine
                defaultEngine2 =
                new ClassTypeEngine(Coordinate.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _position = new
                AttributeEngine<Attributes>(Attributes.position,
                                            true, defaultEngine2,
                                            contextualEngines2,
                                            contextualOptionality2,
                                            affectingContexts);

            // Likewise EnvObjectUniqueId's singleton engine handles the reference to the published
            // points database.
            TypeEngine defaultEngine3 =
                new ClassTypeEngine(EnvObjectUniqueId.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _publishedPointEnvUniqueId = new
                AttributeEngine<Attributes>(Attributes.publishedPointEnvUniqueId,
                                            true, defaultEngine3,
                                            contextualEngines3,
                                            contextualOptionality3,
                                            affectingContexts);

        }

        /**
         * <code>create</code> creates a new PublishedPoint instance.
         * @return PublishedPoint
         */
        @Override
        public PublishedPoint create() {
            // Returns a bare instance with all four attributes null.
            return new PublishedPoint();
        }

    }
}
