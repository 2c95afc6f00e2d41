/*
 * Models a class whose single attribute is an optional array of strings held in _items. Equality,
 * validation, deep copy and delta each hand the array to the AttributeEngine stored in
 * Engine.instance._items, which initialise builds from an array engine whose elements go through
 * the Description typedef. Validation and delta record what they have visited in the context
 * passed along, so a second visit returns the stored result instead of recomputing it. The short
 * overloads build an IEM context and fill in CURRENT_VERSION before reaching the full methods.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
 * Model class for an array of Description values; all per-attribute work lives in the nested
 * Engine.
 */
public class DescriptionArray implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Evaluates to "_atfcm_DescriptionArray"; delta compares it with the other object's typeId and
     * deltaAttributes uses it to look up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "_atfcm_" + "DescriptionArray";
    private String[] _items;

    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity.
     */
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * The invoking class is ignored; the result is the same TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }


    /**
     * Stores the caller's array reference, so later changes to that array show through getItems
     * and the engine methods.
     */
    public void setItems(String[] value)
    {
        _items = value;
    }

    public String[] getItems()
    {
        return _items;
    }


    /**
     * Every instance hashes to 0, which keeps hashCode consistent with the content-based equals
     * whatever _items holds.
     */
    @Override
    public int hashCode()
    {
        int code = 0;

        return code;
    }


    /**
     * Only ComplexModelObject arguments reach deepEquals, compared in an IEM context; anything
     * else, including null, is unequal.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }

    }

    /**
     * Version used by the overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

    /**
     * Delegates through the role-based overload, which wraps the role in a
     * ValidationContext.DEFAULT IEM context.
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }


    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }


    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }


    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }


    public DescriptionArray copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Same reference is equal at once; otherwise the argument must be a DescriptionArray, or a
     * subclass, and the two item arrays are compared by the attribute engine.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        if (!equals && o instanceof DescriptionArray) {
            DescriptionArray that = (DescriptionArray) o;

            equals = 
                   Engine.instance._items.deepEquals(_items, that._items, context)
              ;
            
        }
        
        return equals;
    }

    /**
     * Results are memoised per object in the context: a second call with the same context returns
     * the stored details.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking before validateClass runs means a reference cycle that reaches this object
            // again stops at the visited check instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }


    /**
     * The unsupported-version error is created only when isSupportedBy fails; attribute errors are
     * gathered either way and ClassTypeEngine.add merges them under this typeId.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if (!isSupportedBy(version))
         {
             error = new ClassTypeValidationError();
             error.setUnsupportedVersion(version.format(3));
         }
  
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element or keyed validation errors are produced here, so both are passed as null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * The list starts null and AttributeEngine.add receives the items result against it.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version )
    {
        
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._items.validate(_items, context, version));

        return errors;
    }

    /**
     * Builds an empty instance and fills it through deepCopyAttributes, so the copy's array comes
     * from the engine rather than sharing this reference.
     */
    public DescriptionArray deepCopy(CopyContext context)
    {
        DescriptionArray copy = new DescriptionArray();

        deepCopyAttributes(copy, context);

        return copy;
    }


    protected void deepCopyAttributes(DescriptionArray copy, CopyContext context)
    {
        
        copy._items =
               (String[]) Engine.instance._items.deepCopy(_items, context)
              ;
        
    }


    /**
     * Yields null when nothing differs; otherwise one of three delta kinds, chosen in order: null
     * argument, differing typeId, differing attributes.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);

        if (context.wasVisited(identityPair))
         {
             delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
         }
         else
         {
             context.setVisited(identityPair);
  
        // A null argument gives a null delta with left FALSE and right TRUE.
        if (o == null) {
            delta = new ClassTypeDelta();
            BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
        }
        else if (!typeId().equals(o.typeId())) {
            delta = new ClassTypeDelta();
            StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
        }
        else {
            // Type ids match, so the argument is cast and compared attribute by attribute.
            List<AttributeDelta> attributeDeltaList = deltaAttributes((DescriptionArray) o, context);

            if (attributeDeltaList != null) {
                delta = new ClassTypeDelta();
                delta.setTypeId(typeId());
                // The list is copied into a correctly sized array because the delta stores an
                // array.
                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                attributeDeltaList.toArray(attributeDeltas);
                delta.setAttributeDeltas(attributeDeltas);
            }
        }

        // Only a non-null delta is stored as the pair's details.
        if (delta != null) {
            context.setVisitedDetails(identityPair, delta);
        }
      }

        return delta;
    }

    /**
     * Without a policy for TYPE_ID the items are always compared with the engine's default; with a
     * policy they are compared only if it lists items, using its algorithm, and otherwise the
     * result stays null.
     */
    protected List<AttributeDelta> deltaAttributes(DescriptionArray that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._items.delta(_items, that._items, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.items)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.items);
                deltas = AttributeEngine.add(deltas, Engine.instance._items.delta(_items, that._items, algorithm, context));
            }
        }
        return deltas;
    }
    
   
    /**
     * Enumerates the attributes of this class.
     */
    public static enum Attributes implements Versioned
    {
        /**
         * Sole attribute constant; it is the key checked in a ClassDeltaPolicy.
         */
        items;

        /**
         * The items attribute is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
        
    }



    /**
     * @return true if this object is supported by the version specified
     * in <b>version</b>.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Returns true for any version, so in this class validateClass never creates the
        // unsupported-version error.
        return true;
    }


    /**
     * Holds the shared AttributeEngine that every instance method of DescriptionArray uses for its
     * items.
     */
    public static class Engine extends ClassEngine
    {
        public static final Engine instance = new Engine(DescriptionArray.class, false, false);


        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
        super((Class) type, isAbstract, isFinal);
    }


        /**
         * Builds the items engine after the superclass initialisation.
         */
        @Override
        protected void initialise()
        {
        super.initialise();

        HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
        // Array elements are handled by a typedef engine wrapping DescriptionEngine.instance.
        TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new TypedefTypeEngine(DescriptionEngine.instance));
        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        // The contextual maps and the affecting set are passed empty, so no context-specific
        // engine, optionality or affecting context is registered for items.
        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _items = new AttributeEngine(Attributes.items, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        /**
         * Null until initialise assigns it; deepEquals, validation, copy and delta on
         * DescriptionArray all dereference it.
         */
        public AttributeEngine<Attributes> _items;

        /**
         * Returns a new instance with null items.
         */
        public DescriptionArray create()
        {
            return new DescriptionArray();
        }
    }
}
