package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** 
 * Represents the MapLegendEntry entity.
 * It provides access methods to the attributes and may perform the validation.
 */

public final  class MapLegendEntry 
    implements ModelClass
{
    
     private static final long serialVersionUID = 1L; 
    
    /**
     * <code>MapLegendEntry</code> type identifier.
     */
    public final static String TYPE_ID = "evita_MapLegendEntry";

    /**
     * @return <code>MapLegendEntry</code> type identifier.
     */
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId() {
        // The instance itself serves as its delta identity.
        return this;
    }

    /**
     * @return <code>MapLegendEntry</code> type identifier.
     * @param invokerClass the Class of the object for which the type id is required; it is not used.
     */
    public String typeId(Class<?> invokerClass) {
        // The class argument is ignored, and every caller gets the same id.
        return TYPE_ID;
    }

    /**
     * <code>MapLegendEntry</code> class implementation for <code>crisisTypeName</code> attribute.
     */
    private String _crisisTypeName;
        
    /**
     * Sets <code>MapLegendEntry</code> <code>crisisTypeName</code> attribute.
     * @param crisisTypeName the attribute value to be set to <code>MapLegendEntry</code> <code>crisisTypeName</code> attribute.
     */
    public void setCrisisTypeName(String crisisTypeName) {
        _crisisTypeName = crisisTypeName;
    }

    /**
     * @return <code>MapLegendEntry</code> <code>crisisTypeName</code> attribute value.
     */
    public String getCrisisTypeName() {
        return _crisisTypeName;
    }
    
    /**
     * <code>MapLegendEntry</code> class implementation for <code>value</code> attribute.
     */
    private String _value;
        
    /**
     * Sets <code>MapLegendEntry</code> <code>value</code> attribute.
     * @param value the attribute value to be set to <code>MapLegendEntry</code> <code>value</code> attribute.
     */
    public void setValue(String value) {
        _value = value;
    }

    /**
     * @return <code>MapLegendEntry</code> <code>value</code> attribute value.
     */
    public String getValue() {
        return _value;
    }
    
    /**
     * <code>MapLegendEntry</code> class implementation for <code>colorRgb</code> attribute.
     */
    private int _colorRgb;
    
    /**
     * An int cannot hold null, so this flag records whether colorRgb is set. It starts true, so a
     * new entry counts as unset until setColorRgb is called.
     */
    private boolean _colorRgbNull = true;
    
    /**
     * Sets <code>MapLegendEntry</code> <code>colorRgb</code> attribute.
     * @param colorRgb the attribute value to be set to <code>MapLegendEntry</code> <code>colorRgb</code> attribute.
     */
    public void setColorRgb(int colorRgb) {
        _colorRgb = colorRgb;
        _colorRgbNull = false;
    }

    /**
     * @return <code>MapLegendEntry</code> <code>colorRgb</code> attribute value.
     */
    public  int getColorRgb() {
        // Reading an unset colorRgb throws instead of returning the default or a leftover int, so
        // callers should check isColorRgbNull first.
        if(_colorRgbNull) {
            throw new UndefinedPrimitiveFieldException("colorRgb");
        }
        return _colorRgb;
    }
    
    /**
     * Only the flag changes here. The previous int stays in _colorRgb, and getColorRgb,
     * deepEquals, validation and delta read the flag alongside it.
     */
    public void setColorRgbNull() {
        _colorRgbNull = true;
    }
    
    public boolean isColorRgbNull() {
        return _colorRgbNull;
    }
    
    
    /**
     * Performed <code>MapLegendEntry<code> hash code calculation.
     * The method collects the hash codes of primitive and type fields to calculate the result.
     * @return <code>MapLegendEntry<code> hash code.
     */
    public int hashCode() {
        // Mixes value and colorRgb with a 4-bit shift between them. crisisTypeName does not take
        // part, so entries that differ only in it get the same hash, and equals then tells them
        // apart. For example, a value hash of 5 and a colorRgb of 0x0A give 5 + (0x0A << 4) = 165.
        int code = 0;
        int shift = 0;
        code += ((_value != null) ? _value.hashCode() :0) << shift;
        shift += 4;
        code += (_colorRgbNull ? 0 : _colorRgb) << shift;
        shift += 4;
        return code;
    }

    
    /**
     * Performs <code>MapLegendEntry<code> equality. 
     * The method provides the deep equality of <code>MapLegendEntry<code> classes.
     * @return true if the object equals, false otherwise
     */
    public final boolean equals(Object o) {
        // Only a ComplexModelObject can be equal, and deepEquals further requires a
        // MapLegendEntry. Each call uses a new IEM EqualsContext.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

    /**
     * This is the version the validate overloads use when none is given.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    
    /**
     * Performs <code>MapLegendEntry<code> validation agains the default set of validation rules, i.e.{@link ValidationContext.DEFAULT}. 
     * The validation is performed against the current NM version 24.0.0.
     * It should be noted, that the method provides a deep validation which may take considerable time to execute.
     * @param role the role value to use the class fully qualified name to identify the object.
     * @return <code>MapLegendEntry</code> validation tree having <code>MapLegendEntry</code> as a root of the tree or null if no validation errors occur. 
     */
    public final ClassTypeValidationError validate(String role) {
            return validate(role, CURRENT_VERSION);
    }

    /**
     * Performs <code>MapLegendEntry<code> validation agains the default set of validation rules, i.e.{@link ValidationContext.DEFAULT}. 
     * It should be noted, that the method provides a deep validation which may take considerable time to execute.
     * @param role the role value to use the class fully qualified name to identify the object.
     * @param version NM version the validation is to performed against 
     * @return <code>MapLegendEntry</code> validation tree having <code>MapLegendEntry</code> as a root of the tree or null if no validation errors occur. 
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Performs <code>MapLegendEntry<code> validation within the given context. 
     * The validation is performed against the current NM version 24.0.0.
     * It should be noted, that the method provides a deep validation which may take considerable time to execute.
     * @param context validation context holding the validation information
     * @return <code>MapLegendEntry</code> validation tree having <code>MapLegendEntry</code> as a root of the tree or null if no validation errors occur. 
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    /**
     * Performs <code>MapLegendEntry<code> delta. 
     * The method provides the delta of <code>MapLegendEntry<code> classes.
     * @return <code>MapLegendEntry</code> {@link ClassTypeDelta}
     */
    public final ClassTypeDelta delta(ModelObject o) {
        // Each call uses a new IEM DeltaContext, so visited pairs do not carry over from one call
        // to the next.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Performs <code>MapLegendEntry<code> deep copying. 
     * The method provides the deep copy of <code>MapLegendEntry<code> classes.
     * @return <code>MapLegendEntry</code> instance
     */
    public MapLegendEntry copy() {
        // Each call uses a new IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Performs <code>MapLegendEntry<code> deep equality. 
     * The method provides the deep equality of <code>MapLegendEntry<code> classes.
     * @param o <code>MapLegendEntry</code> object instance for equality test.
     * @param context equals context holding the considered identities.
     * @return true if the object is <code>MapLegendEntry</code> and the contents are equal, false otherwise.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if (o instanceof MapLegendEntry) {
                MapLegendEntry anotherObject = (MapLegendEntry)o;
                // All three attributes must match. colorRgb is compared together with both null
                // flags, not by the ints alone.
                equals = Engine.instance._crisisTypeName.deepEquals(_crisisTypeName, anotherObject._crisisTypeName, context)
                    && Engine.instance._value.deepEquals(_value, anotherObject._value, context)
                    && Engine.instance._colorRgb.deepEquals(_colorRgb, _colorRgbNull, anotherObject._colorRgb, anotherObject._colorRgbNull, context);
            }
        }
        return equals;
    }

    /**
     * Performs <code>MapLegendEntry<code> validation within the given context. 
     * An instance already visited in the context returns its recorded validation result.
     * It should be noted, that the method provides a deep validation which may take considerable time to execute.
     * @param context validation context holding the validation information
     * @param version NM version the validation is to performed against 
     * @return <code>MapLegendEntry</code> validation tree having <code>MapLegendEntry</code> as a root of the tree or null if no validation errors occur. 
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // An instance already visited returns the result recorded for it. An object reached again
        // through a shared reference or a cycle is therefore validated only once.
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so reaching it again during
            // this validation does not recurse a second time. Its result is recorded only after
            // validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Performs class-level validation of <code>MapLegendEntry</code> instance, including the validation of its attributes.
     * @param context the context holding the overall validation context
     * @param version NM version the validation is to performed against
     * @return <code>ClassTypeValidationError</code> with class-level validation information.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so no unsupported-version error is
        // produced here as the code stands.
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }        
        // Attribute errors are gathered whatever the version check gave and are combined with it
        // below. This class has no element-level or keyed errors, hence the two nulls.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
                
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates <code>MapLegendEntry</code> instance attributes. The validation is performed by delegating the dependant attributes to their respective validation methods.
     * @param context the context holding the overall validation context
     * @return ordered list of <code>AttributeValidationError</code> with attribute-level validation information.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts as null and AttributeEngine.add builds it up. The call order sets the
        // order of the result: crisisTypeName, then value, then colorRgb.
        errors = AttributeEngine.add(errors, Engine.instance._crisisTypeName.validate(_crisisTypeName, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._value.validate(_value, context, version));
        // The flag goes along with the int so the engine can tell an unset value from a zero.
        errors = AttributeEngine.add(errors, Engine.instance._colorRgb.validate(_colorRgb, _colorRgbNull, context, version));
        return errors;
    }
    
    /**
     * Performs <code>MapLegendEntry<code> deep copy. 
     * The method provides the deep copy of <code>MapLegendEntry<code> classes.
     * @param context copy context of the object to be copied. The copy context may also hold context specific copying information.
     * @return <code>MapLegendEntry</code> instance
     */
    public MapLegendEntry deepCopy(CopyContext context) {
        // Always returns a new instance, even for an entry with no attributes set.
        MapLegendEntry copy = new MapLegendEntry();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of <code>MapLegendEntry</code> into the given instance, delegating the string attributes
     * to their attribute engines.
     * @param copy the <code>MapLegendEntry</code> instance receiving the values.
     * @param context copy context.
     */
    protected void deepCopyAttributes(MapLegendEntry copy, CopyContext context) {
        // The string attributes are copied through their attribute engines with the shared
        // context. The int is copied together with its flag, so an unset colorRgb stays unset in
        // the copy.
        copy._crisisTypeName = (String)Engine.instance._crisisTypeName.deepCopy(_crisisTypeName, context);
        copy._value = (String)Engine.instance._value.deepCopy(_value, context);
        copy._colorRgb = _colorRgb;
        copy._colorRgbNull = _colorRgbNull;
    }
    
    /**
     * Performs class-level delta. Pairs already visited in the given context return their recorded delta.
     * @param o the <code>MapLegendEntry</code> object instance to be compared with.
     * @param context the context holding the overall comparison context.
     * @return <code>MapLegendEntry</code> {@link ClassTypeDelta}
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);        
        // The cache is keyed on the (this, o) pair. The same pair met again in one comparison
        // reuses its delta, and comparisons of cyclic graphs come to an end.
        if(context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // The pair is marked visited before comparing, so recursion back to it stops. Only a
            // non-null delta is stored as its details.
            context.setVisited(identityPair);
            // A null counterpart gives a null delta with left FALSE (this side present) and right
            // TRUE (other side null), and no attributes are compared.
            if((o == null)) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast holds because the type ids matched above. A null list means no
                // attribute differs, so delta stays null for equal entries and nothing is
                // recorded.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MapLegendEntry)o, context);
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    
    /**
     * Performs delta on <code>MapLegendEntry</code> instance attributes. The comparison is performed by delegating the dependant 
     * attributes to their respective delta methods.
     * @param anotherObject the <code>MapLegendEntry</code> attribute value to compare with.
     * @param context the context holding the overall comparison context.
     * @return <code>AttributeDelta</code> list of attribute comparison differences. If there is no differences in comparison, this method returns null.
     */
    protected List<AttributeDelta> deltaAttributes(MapLegendEntry anotherObject, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With no policy for this type, every attribute is compared with the default algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm the
        // policy names for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._crisisTypeName.delta(_crisisTypeName, anotherObject._crisisTypeName, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, anotherObject._value, context));
            // An unset colorRgb is passed as null rather than its leftover int, so the attribute
            // engine sees unset as null.
            deltas = AttributeEngine.add(deltas, Engine.instance._colorRgb.delta(_colorRgbNull ? null:_colorRgb, anotherObject._colorRgbNull ? null:anotherObject._colorRgb, context));
        }
        else {
            if(classPolicy.containsAttribute(Attributes.crisisTypeName)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crisisTypeName);
                deltas = AttributeEngine.add(deltas, Engine.instance._crisisTypeName.delta(_crisisTypeName, anotherObject._crisisTypeName, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.value)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.value);
                deltas = AttributeEngine.add(deltas, Engine.instance._value.delta(_value, anotherObject._value, algorithm, context));
            }
            if(classPolicy.containsAttribute(Attributes.colorRgb)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.colorRgb);
                deltas = AttributeEngine.add(deltas, Engine.instance._colorRgb.delta(_colorRgbNull ? null:_colorRgb, anotherObject._colorRgbNull ? null:anotherObject._colorRgb, algorithm, context));
            }
        }
        return deltas;
    }

    
    /**
     * <code>MapLegendEntry<code> attribute names. 
     * The enumeration provides the list of Attributes for <code>MapLegendEntry</code> class.
     */
    public static enum Attributes implements Versioned {
        crisisTypeName,
        value,
        colorRgb;

        /**
         * Every attribute is supported in every NM version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }

    }; 
        
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    
    /**
     * <code>MapLegendEntry<code> engine. 
     * The engine provides the propagation of services to the attributes and processing of copy, equality and validation.
     */
    public static final class Engine extends ClassEngine {
        /**
         * Created when the class is initialised. The arguments mark the class as not abstract and
         * as final, matching its declaration.
         */
        public static final Engine instance = new Engine(MapLegendEntry.class, false, true);

        /**
         * Attribute engine for handling the<code>crisisTypeName</code> attribute.
         */
        public AttributeEngine<Attributes> _crisisTypeName;

        /**
         * Attribute engine for handling the<code>value</code> attribute.
         */
        public AttributeEngine<Attributes> _value;

        /**
         * Attribute engine for handling the<code>colorRgb</code> attribute.
         */
        public AttributeEngine<Attributes> _colorRgb;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Sets up the attribute engines of <code>MapLegendEntry</code>.
         */
        protected void initialise() {
            super.initialise();
            // All three attribute engines share this one affecting-contexts set.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            // crisisTypeName is validated through the typedef engine for CrisisTypeNameEngine, and
            // value below through ConcentrationLevelValueEngine.
            defaultEngine = new TypedefTypeEngine(CrisisTypeNameEngine.instance);
            // No contextual engine or optionality is registered, so each attribute has only its
            // default engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _crisisTypeName = new AttributeEngine<Attributes>(Attributes.crisisTypeName,  //attribute
                                                              false,                        //repeating
                                                              defaultEngine,                //default engine
                                                              contextualEngines,            //contextual engines
                                                              contextualOptionality,        //contextual optionality
                                                              affectingContexts);           //affecting contexts
            defaultEngine = new TypedefTypeEngine(ConcentrationLevelValueEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _value = new AttributeEngine<Attributes>(Attributes.value,  //attribute
                                                              false,                        //repeating
                                                              defaultEngine,                //default engine
                                                              contextualEngines,            //contextual engines
                                                              contextualOptionality,        //contextual optionality
                                                              affectingContexts);           //affecting contexts
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _colorRgb = new AttributeEngine<Attributes>(Attributes.colorRgb,  //attribute
                                                              false,                        //repeating
                                                              defaultEngine,                //default engine
                                                              contextualEngines,            //contextual engines
                                                              contextualOptionality,        //contextual optionality
                                                              affectingContexts);           //affecting contexts
        }

        /**
         * Constructs new instance of MapLegendEntry class.
         * @return new instance of MapLegendEntry class.
         */
        public MapLegendEntry create() {
            return new MapLegendEntry();
        }
    }

}
