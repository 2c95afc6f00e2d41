/*
 * Holds a GML identifier as a code-space enum value plus an id string, and supports equality,
 * validation, deep copy and delta comparison. All four operations go through the per-attribute
 * engines held by the shared Engine.instance singleton. The public shortcut overloads (equals,
 * validate(role), delta(o), copy) create a fresh IEM context and hand off to the versions that
 * take a context. Validation and delta record each object or object pair in that context and
 * return the stored result on a repeat visit. The attribute engine fields stay null until
 * Engine.initialise assigns them, and every attribute operation here dereferences them.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GmlIdentifier implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "aixm51_GmlIdentifier";

    /**
     * Either field may be null; equality, hashing, copying and delta all handle that through the
     * engines or explicit null checks.
     */
    private GmlIdentifierCodeSpace _codeSpace;
    private String _id;

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setCodeSpace(GmlIdentifierCodeSpace _codeSpace) {
        this._codeSpace = _codeSpace;
    }

    public GmlIdentifierCodeSpace getCodeSpace() {
        return _codeSpace;
    }

    public void setId(String _id) {
        this._id = _id;
    }

    public String getId() {
        return _id;
    }

    /**
     * Adds the code-space hash to the id hash shifted left four bits, with null attributes
     * counting as 0. For example, code-space hash 3 and id hash 2 give 3 + (2 << 4) = 35. Any
     * overflow wraps under int arithmetic.
     */
    @Override
    public int hashCode() {
        int code = 0;
        int shift = 0;
        code += (_codeSpace != null ? _codeSpace.hashCode() : 0) << shift;
        shift += 4;
        code += (_id != null ? _id.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }

    /**
     * Delegates to deepEquals with a new IEM equals context for any ComplexModelObject. Any other
     * argument, including null (instanceof is false for null), gives false.
     */
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof ComplexModelObject){
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	@Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }


	@Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

     @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

	@Override
    public final ClassTypeDelta delta(final ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


	@Override
    public GmlIdentifier copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns true at once for the same instance. Otherwise the argument must be a GmlIdentifier,
     * and the two attributes are compared through their engines, code space first; && skips the id
     * comparison once the code spaces differ. A null argument gives false.
     */
    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
        boolean equals = this == o;
        if (!equals &&
            o instanceof GmlIdentifier) {

            final GmlIdentifier that = (GmlIdentifier)o;
                         equals = Engine.instance._codeSpace.deepEquals(this._codeSpace, that._codeSpace, context) && Engine.instance._id.deepEquals(this._id, that._id, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs, so a reference cycle that leads
        // back here reads the stored details instead of recursing forever.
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
     * Creates an unsupported-version error, with the version formatted to three parts, only when
     * isSupportedBy rejects the version. ClassTypeEngine.add then merges it with the attribute
     * errors under this type id. The element-error array and the error map are passed as null.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Starts from null and lets AttributeEngine.add build up the list, checking code space first
     * and then id, so the list order follows the attribute order.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, final NMVersion version) {
        List<AttributeValidationError> errors = null;

          errors = AttributeEngine.add(errors, Engine.instance._codeSpace.validate(this._codeSpace, context, version));


          errors = AttributeEngine.add(errors, Engine.instance._id.validate(this._id, context, version));


        return errors;
    }

    /**
     * Builds an empty instance and fills it attribute by attribute through the engines, passing
     * the same copy context down the whole object graph.
     */
    @Override
    public GmlIdentifier deepCopy(CopyContext context) {
        GmlIdentifier copy = new GmlIdentifier();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(GmlIdentifier copy, CopyContext context) {


          // The engines return plain objects, so each copied value is cast back to the field type.
          copy._codeSpace = (GmlIdentifierCodeSpace)Engine.instance._codeSpace.deepCopy(this._codeSpace, context);

          copy._id = (String)Engine.instance._id.deepCopy(this._id, context);

    }

    /**
     * Has four outcomes. A null argument gives a null delta marked left false, right true. A
     * different type id gives a type-id delta. A matching type gives attribute deltas. A null
     * return means no difference was found. Only a non-null delta is stored as the visited details
     * of the pair.
     */
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on the matching type id to guarantee the other object is a
                // GmlIdentifier.
                final GmlIdentifier that = (GmlIdentifier)o;

                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);

                if ( attributeDeltaList != null) {
                    // There are differences so create an object for delta
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // Copies the list into an array of exactly the right size, because the delta
                    // stores attribute deltas as an array.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }

            }

            // Add it to the visited map so we can use it, if we return to it
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;

    }

    /**
     * When the context holds no policy for TYPE_ID, both attributes are compared with their
     * default algorithms. When it does, only the attributes the policy contains are compared, each
     * with the algorithm the policy gives. For example, a policy that lists only id leaves
     * code-space differences unreported.
     */
    protected List<AttributeDelta> deltaAttributes(GmlIdentifier that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {


                deltas = AttributeEngine.add(deltas, Engine.instance._codeSpace.delta(this._codeSpace, that._codeSpace, context));


                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));


        } else {


              if(classPolicy.containsAttribute(GmlIdentifier.Attributes.codeSpace)) {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(GmlIdentifier.Attributes.codeSpace);
                  deltas = AttributeEngine.add(deltas, Engine.instance._codeSpace.delta(this._codeSpace, that._codeSpace, algorithm, context));

              }


              if(classPolicy.containsAttribute(GmlIdentifier.Attributes.id)) {
                  final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(GmlIdentifier.Attributes.id);
                  deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));

              }

        }
        return deltas;
    }

    /**
     * Keys the delta policy looks up; each AttributeEngine is built with one of these keys.
     */
    public static enum Attributes implements Versioned {
        codeSpace,

        id;

        public boolean isSupportedBy(final NMVersion version) {
            // Always supported.
            return true;
        }
    }

    public boolean isSupportedBy(final NMVersion version) {
        // Always supported.
        return true;
    }

    /**
     * Singleton holding the attribute engines, created with isAbstract and isFinal both false.
     */
    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(GmlIdentifier.class, false, false);

       public AttributeEngine<GmlIdentifier.Attributes> _codeSpace;
       public AttributeEngine<GmlIdentifier.Attributes> _id;


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type,isAbstract,isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // The same set instance is passed to both attribute engines, so they share it.
            final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                (Set<selveria.cfmu.common.em.engine.ValidationContext>)new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();



            // The code-space attribute is handled by an enum type engine wrapping the code-space
            // enum's own engine, and its contextual engine and optionality maps start empty.
            final TypeEngine defaultEngine = new EnumTypeEngine(GmlIdentifierCodeSpace.Engine.instance);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _codeSpace = (AttributeEngine<GmlIdentifier.Attributes>)
                new AttributeEngine<GmlIdentifier.Attributes>(GmlIdentifier.Attributes.codeSpace, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            // The id attribute uses a string type engine whose contextual maps also start empty.
            final TypeEngine defaultEngine1 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

            final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _id = (AttributeEngine<GmlIdentifier.Attributes>)
                new AttributeEngine<GmlIdentifier.Attributes>(GmlIdentifier.Attributes.id, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);


        }

        @Override
        public GmlIdentifier create() {
            return new GmlIdentifier();
        }
    }

}
